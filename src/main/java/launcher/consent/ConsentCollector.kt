/*
 * Fans each consent map from a flow out to the tracking libraries and the restricted ad data
 * setting, so every emission reapplies all six settings from that one map.
 */
package launcher.consent

import android.content.Context
import app.ads.setRestrictedDataProcessing
import attribution.BranchTracking
import kotlinx.coroutines.flow.FlowCollector
import onetrust.ConsentCategory
import tracking.sdk.AppsFlyerTracking
import tracking.sdk.ComscoreTracking
import tracking.sdk.FirebaseTracking
import tracking.sdk.SdkTracking

class ConsentCollector(
  private val appsFlyer: AppsFlyerTracking,
  private val branch: BranchTracking,
  private val comscore: ComscoreTracking,
  private val sdk: SdkTracking,
  private val firebase: FirebaseTracking,
  private val context: Context
) : FlowCollector<Map<ConsentCategory, Boolean>> {

  override suspend fun emit(value: Map<ConsentCategory, Boolean>) {
    applyConsents(value)
  }

  private suspend fun applyConsents(consent: Map<ConsentCategory, Boolean>) {
    val categoriesList =
      listOf(ConsentCategory.PERFORMANCE, ConsentCategory.FUNCTIONAL, ConsentCategory.SOCIAL_MEDIA)
    // A category missing from the map counts as not granted; sdk gets true only when PERFORMANCE,
    // FUNCTIONAL and SOCIAL_MEDIA are all true, so FUNCTIONAL false gives false.
    val isAllSwitchesEnabled = categoriesList.all { consent[it] == true }
    appsFlyer.changePrivacyConsent(consent[ConsentCategory.FUNCTIONAL] == true)
    // The TARGETING checks are inverted: true passes false, while a false or absent entry passes
    // true.
    branch.setEnabled(consent[ConsentCategory.TARGETING] != true)
    comscore.changePrivacyConsent(consent[ConsentCategory.FUNCTIONAL] == true)
    sdk.changePrivacyConsent(isAllSwitchesEnabled)
    firebase.changePrivacyConsent(consent[ConsentCategory.FUNCTIONAL] == true)
    context.setRestrictedDataProcessing(consent[ConsentCategory.TARGETING] != true)
  }
}
