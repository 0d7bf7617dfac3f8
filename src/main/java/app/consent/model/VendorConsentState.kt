/*
 * Consent state of a VendorItem, which adds AlwaysActive to the choices; the empty companion
 * allows extension functions.
 */
package app.consent.model

enum class VendorConsentState {
    Grant, Deny, NoToggle, AlwaysActive
    ;
    companion object
}
