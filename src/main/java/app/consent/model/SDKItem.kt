/*
 * One SDK entry in a consent list, with its consent state.
 */
package app.consent.model

data class SDKItem(
    val id: String,
    val name: String,
    val description: String?,
    val consentState: SdkConsentState
)
