/*
 * Pairs an optional title with an optional list of ActionsData entries.
 */
package net.wellavik.data.network.models.homescreen

data class PostActionData(
    val title: String?,
    val items: List<ActionsData>?
)
