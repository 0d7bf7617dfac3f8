/*
 * Pairs a link title with a URL, each defaulting to an empty string.
 */
package net.wellavik.core.core_domain_vendor.domain.entities

class LinkEntity(
    val title: String = "",
    val url: String = ""
)
