/*
 * Supplies an optional title, subtitle and action URL; each may be null.
 */
package app.navigation

interface ScreenText {
    fun getTitle(): String?
    fun getSubtitle(): String?
    fun getActionUrl(): String?
}
