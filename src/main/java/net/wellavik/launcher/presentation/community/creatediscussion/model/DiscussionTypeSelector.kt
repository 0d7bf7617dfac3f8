/*
 * Groups discussion types under one title for a selection list.
 */
package net.wellavik.launcher.presentation.community.creatediscussion.model

data class DiscussionTypeSelector(
    val title: String,
    val items: List<DiscussionType>,
)
