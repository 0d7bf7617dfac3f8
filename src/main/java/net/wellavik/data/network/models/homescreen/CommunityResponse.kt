/*
 * Community card content in which every field is nullable, so callers must handle any missing
 * section.
 */
package net.wellavik.data.network.models.homescreen

data class CommunityResponse(
    val title: String?,
    val subtitle: String?,
    val newPostTitle: String?,

    val lastPostsTitle: String?,
    val postActions: PostActionData?,
    val user: UserCommunityData?,
    val posts: List<PostsDataItem>?,
    val communityButton: LinkData?
): CardData()
