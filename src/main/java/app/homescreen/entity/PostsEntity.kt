/*
 * One community post summary, typed by PostType, with its owner.
 */
package app.homescreen.entity

data class PostsEntity(
    val title: String?,
    val type: PostType?,
    val label: String?,
    val description: String?,
    val url: String?,
    val owner: OwnerEntity?
)
