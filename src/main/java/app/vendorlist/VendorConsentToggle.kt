/*
 * Passes a vendor id and accepted flag to the view model's consent store.
 */
package app.vendorlist

/** Toggles a vendor's consent state. */
internal class VendorConsentToggle(private val viewModel: ConsentViewModel) : Function2<String, Boolean, Unit> {
    override fun invoke(id: String, accepted: Boolean) {
        viewModel.consentStore.toggleVendor(id, accepted)
    }
}
