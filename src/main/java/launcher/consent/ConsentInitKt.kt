/*
 * Sets up consent handling at launch: with askForConsent true it starts the consent manager and
 * streams its consent maps into a ConsentCollector, otherwise it applies fixed settings at once.
 * Collection runs in GlobalScope, so it is tied to no lifecycle and lasts as long as the flow
 * emits.
 */
package launcher.consent

import android.content.Context
import app.ads.setRestrictedDataProcessing
import app.failures.GenericFailure
import attribution.BranchTracking
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import consent.onetrust.ConsentManager
import tracking.sdk.AppsFlyerTracking
import tracking.sdk.ComscoreTracking
import tracking.sdk.FirebaseTracking
import tracking.sdk.SdkTracking

fun Context.initConsents(
  consentManager: ConsentManager,
  appsFlyerTrackingLibrary: AppsFlyerTracking,
  branch: BranchTracking,
  comscoreTrackingLibrary: ComscoreTracking,
  facebookTrackingLibrary: SdkTracking,
  firebaseTrackingLibrary: FirebaseTracking,
  askForConsent: Boolean
) {
  if (askForConsent) {
    // Only failures thrown by startSdk or launch itself reach this catch; errors during collection
    // stay inside the coroutine.
    try {
      consentManager.startSdk()
      GlobalScope.launch {
        consentManager.consents
          .collect(
            ConsentCollector(
              appsFlyerTrackingLibrary,
              branch,
              comscoreTrackingLibrary,
              facebookTrackingLibrary,
              firebaseTrackingLibrary,
              this@initConsents
            )
          )
      }
    } catch (failure: GenericFailure) {
      // Ignored: consents are left unchanged
    }
  } else {
    // These values match what ConsentCollector passes for a map with every category true.
    appsFlyerTrackingLibrary.changePrivacyConsent(true)
    branch.setEnabled(false)
    comscoreTrackingLibrary.changePrivacyConsent(true)
    facebookTrackingLibrary.changePrivacyConsent(true)
    firebaseTrackingLibrary.changePrivacyConsent(true)
    this.applicationContext.setRestrictedDataProcessing(false)
  }
}
