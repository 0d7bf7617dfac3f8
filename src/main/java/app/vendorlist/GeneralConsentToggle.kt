/*
 * Adapts a two-argument callback so each consent change reaches the manager tagged "general".
 */
package app.vendorlist

/** Toggles a general consent preference. */
internal class GeneralConsentToggle(private val manager: ConsentManager) : Function2<String, Boolean, Unit> {
    override fun invoke(id: String, accepted: Boolean) {
        manager.applyConsent(id, accepted, "general")
    }
}
