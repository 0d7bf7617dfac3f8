/*
 * Consent state of an SDKItem; the empty companion allows extension functions.
 */
package app.consent.model

enum class SdkConsentState {
    Grant, Deny, NoToggle;

    companion object
}
