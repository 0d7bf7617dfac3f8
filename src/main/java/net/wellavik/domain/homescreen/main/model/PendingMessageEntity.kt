/*
 * Immutable pair of a title and a link, both required non-null strings.
 */
package net.wellavik.domain.homescreen.main.model

data class PendingMessageEntity(
    val title: String,
    val link: String
)
