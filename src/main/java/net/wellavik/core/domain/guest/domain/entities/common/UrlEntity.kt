/*
 * Wraps a single URL string, which defaults to empty, in its own type.
 */
package net.wellavik.core.domain.guest.domain.entities.common

data class UrlEntity(
    val url: String = ""
)
