/*
 * Declares a check of whether a given version string requires an update.
 */
package app.update2

interface UpdateLayerGate {
    fun isUpdateRequired(currentVersion: String):Boolean
}
