/*
 * One-method contract a screen calls to start loading its tracking information.
 */
package app.sendlink

interface SendLinkTracker {
    fun loadTrackingInfo()
}
