/*
 * Tracks per-type alert delays and clicks to decide whether to show.
 */
package app.alert

interface AlertStateStore {

    fun setAppearanceDelay(type: String, appearanceDelay: Long?)
    fun markClicked(type: String)
    fun markCloseClicked(type: String)
    fun shouldShow(type: String): Boolean
}
