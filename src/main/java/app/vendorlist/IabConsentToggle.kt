/*
 * Adapts a two-argument callback so each consent change reaches the manager tagged "iab".
 */
package app.vendorlist

/** Toggles an IAB consent preference. */
internal class IabConsentToggle(private val manager: ConsentManager) : Function2<String, Boolean, Unit> {
    override fun invoke(id: String, accepted: Boolean) {
        manager.applyConsent(id, accepted, "iab")
    }
}
