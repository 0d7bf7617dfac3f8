/*
 * Holds one process-wide mutable switch, off until enable() sets it.
 */
package app.flags2

object FeatureFlags {

    @JvmField
    var enabled: Boolean = false

    @JvmField
    val TAG: String? = FeatureFlags::class.java.canonicalName

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
