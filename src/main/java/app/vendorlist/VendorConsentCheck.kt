package app.vendorlist

/** Checks if a vendor is selected for consent. */
internal class VendorConsentCheck(private val viewModel: ConsentViewModel) : Function1<String, Boolean> {
    /**
     * Reads selection state from the view model's consent store for this vendor.
     */
    override fun invoke(vendorId: String): Boolean = viewModel.consentStore.isVendorSelected(vendorId)
}
