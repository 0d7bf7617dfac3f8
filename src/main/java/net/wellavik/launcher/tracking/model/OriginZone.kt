/*
 * Lists origin zones, each pairing a section string with a numeric id.
 */
package net.wellavik.launcher.tracking.model

enum class OriginZone(val section: String, val id: Int) {
    MENU("menu", 1250)
}
