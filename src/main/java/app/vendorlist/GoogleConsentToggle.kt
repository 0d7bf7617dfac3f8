/*
 * Adapts a two-argument callback so each consent change reaches the manager tagged "google".
 */
package app.vendorlist

/** Toggles a Google consent preference. */
internal class GoogleConsentToggle(private val manager: ConsentManager) : Function2<String, Boolean, Unit> {
    override fun invoke(id: String, accepted: Boolean) {
        manager.applyConsent(id, accepted, "google")
    }
}
