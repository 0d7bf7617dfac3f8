/*
 * Forwards a selected vendor id to the manager under the "google" tag.
 */
package app.vendorlist

/** Selects a Google vendor. */
internal class GoogleVendorSelect(private val manager: ConsentManager) : Function1<String, Unit> {
    override fun invoke(vendorId: String) {
        manager.selectVendor(vendorId, "google")
    }
}
