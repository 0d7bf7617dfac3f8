/*
 * Lists the origin zones, each pairing a section string with a numeric id.
 */
package net.wellavik.core.core_domain_tracking.domain.entities

enum class OriginZone(val section: String, val id: Int) {
    MENU("menu", 1250),

}
