package launcher.consent

import androidx.preference.PreferenceManager
import app.flags4.FeatureFlags
import attribution.BranchTracking
import com.appsflyer.AppsFlyerLib
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.onetrust.otpublishers.headless.Public.OTConsentInteractionType
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import consent.onetrust.ConsentManager
import kotlinx.coroutines.flow.MutableSharedFlow
import net.wellavik.launcher.awaitMain
import onetrust.ConsentCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The consents the launcher starts (consent management on by default): the user's choices in the
 * consent SDK's banner and preference center reach the consent manager and the tracking SDKs.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentChoicesTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    private fun restrictedDataProcessing() =
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("gad_rdp", -1)

    /** Waits until the consent collector (a background coroutine) has set what the ad SDK reads. */
    private fun awaitRestrictedDataProcessing(expected: Int) = awaitMain { restrictedDataProcessing() == expected }

    @Test
    fun choicesReachTheConsentManagerAndTheTrackers() {
        val koin = GlobalContext.get()
        val flags = koin.get<FeatureFlags>()
        flags.createBillingClient(false).blockingAwait()
        assertTrue(flags.getConsentSettings())
        val consentManager = koin.get<ConsentManager>()
        val context = RuntimeEnvironment.getApplication()
        context.initConsents(
            consentManager, koin.get(), BranchTracking.getInstance(), koin.get(), koin.get(), koin.get(),
            flags.getConsentSettings()
        )
        // The collector subscribes on a background thread: a choice saved before that would be lost.
        awaitMain { (consentManager.consents as MutableSharedFlow<*>).subscriptionCount.value > 0 }
        assertTrue(consentManager.shouldShowBanner2())
        // No choice yet counts as consent, so the app started with the restriction lifted (and earlier
        // tests in this JVM may have started the attribution SDK): both cleared, for the wait below to
        // wait for "allow all" to be applied.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("gad_rdp").commit()
        AppsFlyerLib.getInstance().stop(true, context)

        // The banner's "allow all": targeting is granted, so restricted data processing is lifted,
        // and the attribution SDK records the events the app tracks.
        val sdk = OTPublishersHeadlessSDK(context)
        sdk.saveConsent(OTConsentInteractionType.BANNER_ALLOW_ALL)
        awaitRestrictedDataProcessing(0)
        assertTrue(consentManager.hasConsentForCategory(ConsentCategory.TARGETING))
        assertFalse(consentManager.shouldShowBanner2())
        val analytics = koin.get<AnalyticsUtils>()
        // A stale "no choice yet" write may lift the restriction before "allow all" reaches the SDK: tracked until it has.
        awaitMain { analytics.track("Add Vendor"); AppsFlyerLib.getInstance().loggedEvents.contains("Add Vendor") }

        // "Reject all": data processing is restricted and the attribution SDK records nothing more.
        sdk.saveConsent(OTConsentInteractionType.BANNER_REJECT_ALL)
        awaitRestrictedDataProcessing(1)
        analytics.track("Add Guest")
        assertFalse(AppsFlyerLib.getInstance().loggedEvents.contains("Add Guest"))

        // The preference center: targeting switched on and confirmed lifts the restriction again.
        sdk.updatePurposeConsent(ConsentCategory.TARGETING.groupId, true)
        sdk.saveConsent(OTConsentInteractionType.PC_CONFIRM)
        awaitRestrictedDataProcessing(0)
        assertTrue(consentManager.hasConsentForCategory(ConsentCategory.TARGETING))
        assertFalse(consentManager.hasConsentForCategory(ConsentCategory.FUNCTIONAL))
    }
}
