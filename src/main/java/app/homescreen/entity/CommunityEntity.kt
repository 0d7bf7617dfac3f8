/*
 * Collects everything the community card shows: headings, post actions, user, posts, the button,
 * and the analytics event built from the tracking "show" params.
 */
package app.homescreen.entity

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

data class CommunityEntity(
    val title: String?,
    val subtitle: String?,
    val newPostTitle: String?,
    val lastPostsTitle: String?,
    val postActions: PostActionEntity?,
    val user: UserEntity?,
    val posts: List<PostsEntity>?,
    val communityButton: CommunityButtonEntity?,
    val cardShowTracking: GoogleAnalyticsEvent?
)
