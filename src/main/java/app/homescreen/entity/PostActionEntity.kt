/*
 * Groups a titled list of actions offered for posts.
 */
package app.homescreen.entity

data class PostActionEntity(
    val title: String?,
    val items: List<ActionsEntity>?
)
