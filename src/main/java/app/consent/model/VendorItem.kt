/*
 * One vendor entry; consentState is a var, so it can change in place.
 */
package app.consent.model

data class VendorItem(
    val id: String,
    val name: String,
    var consentState: VendorConsentState
)
