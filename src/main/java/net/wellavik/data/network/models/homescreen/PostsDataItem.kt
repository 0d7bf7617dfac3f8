/*
 * Describes one post, and every field, including the numeric type, is nullable.
 */
package net.wellavik.data.network.models.homescreen

data class PostsDataItem(
    val title: String?,
    val type: Int?,
    val label: String?,
    val description: String?,
    val url: String?,
    val owner: OwnerItem?,
)
