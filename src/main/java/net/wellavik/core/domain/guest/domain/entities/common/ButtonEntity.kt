/*
 * Pairs a button's title with its URL; both default to empty strings.
 */
package net.wellavik.core.domain.guest.domain.entities.common

data class ButtonEntity(
    val title: String = "",
    val url: String = ""
)
