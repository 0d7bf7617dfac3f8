/*
 * Holds one post action's display text, link target and color string.
 */
package app.homescreen.entity

data class ActionsEntity(
    val text: String?,
    val url: String?,
    val color: String?
)
