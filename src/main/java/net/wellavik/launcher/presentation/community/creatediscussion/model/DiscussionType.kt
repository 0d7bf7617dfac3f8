/*
 * Holds a discussion type's text, URL, color and tracking strings.
 */
package net.wellavik.launcher.presentation.community.creatediscussion.model

data class DiscussionType(
    val text: String,
    val url: String,
    val color: String,
    val tracking: String,
)
