/*
 * Forwards a selected vendor id to the manager under the "general" tag.
 */
package app.vendorlist

/** Selects a general vendor. */
internal class GeneralVendorSelect(private val manager: ConsentManager) : Function1<String, Unit> {
    override fun invoke(vendorId: String) {
        manager.selectVendor(vendorId, "general")
    }
}
