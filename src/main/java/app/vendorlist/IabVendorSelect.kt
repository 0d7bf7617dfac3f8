/*
 * Forwards a selected vendor id to the manager under the "iab" tag.
 */
package app.vendorlist

/** Selects an IAB vendor. */
internal class IabVendorSelect(private val manager: ConsentManager) : Function1<String, Unit> {
    override fun invoke(vendorId: String) {
        manager.selectVendor(vendorId, "iab")
    }
}
