/*
 * Injects a hand-made FeatureFlags through Koin, opens the upgrade screen, and checks that its
 * title, description and button show the flag values. It also checks that a click on the button
 * starts a VIEW intent for the store URL. The module has to be loaded before the activity is
 * built, and stopKoin drops it after the test.
 */
package net.wellavik.launcher.presentation.screens.updatinglayer

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.flags4.FeatureFlags
import config.flags.RemoteConfig
import io.reactivex.rxjava3.core.Completable
import net.wellavik.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The upgrade screen (where the launcher sends an out-of-date app) shows the remote texts and opens the store. */
@RunWith(RobolectricTestRunner::class)
class UpgradeLayerActivityTest {

    /** The upgrade values as remote config gives them. */
    private val flags = object : FeatureFlags {
        // The assertions show the mapping: region is the title, subtitle is the description,
        // environment is the button label and buildVersion is the store URL; the blank fields
        // appear in no assertion.
        override val environment = "Update now"
        override val source = ""
        override val buildVersion = "https://store.example/planner"
        override val title = ""
        override val subtitle = "This version is no longer supported."
        override val region = "Update the app"
        override val locale = ""
        override val currency = "99.0"
        // Reading userState throws, so any read of it while the screen is built or clicked fails
        // the test.
        override val userState: RemoteConfig get() = throw UnsupportedOperationException()
        override val counters = emptyMap<String, Int>()
        override val isCoupleEnabled = false
        override val isEventsEnabled = false
        override val isGlobalEnabled = false
        override fun createBillingClient(isGooglePlayServicesAvailable: Boolean) = Completable.complete()
        override val isDeferredDeepLinkEnabled = false
        override fun getConsentSettings() = false
        override fun isVendorsFlagEnabled() = false
    }

    /**
     * Stopping Koin removes the FeatureFlags module, so no later test sees these upgrade values.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun showsTheUpgradeTextsAndOpensTheStore() {
        // The module is loaded just before buildActivity, so this flags object is in place when
        // setup resolves FeatureFlags.
        loadKoinModules(module { single<FeatureFlags> { flags } })
        val activity = Robolectric.buildActivity(UpgradeLayerActivity::class.java).setup().get()

        assertEquals("Update the app", activity.findViewById<TextView>(R.id.update_layer_title).text.toString())
        assertEquals(
            "This version is no longer supported.",
            activity.findViewById<TextView>(R.id.update_layer_description).text.toString()
        )
        val button = activity.findViewById<TextView>(R.id.update_layer_button)
        assertEquals("Update now", button.text.toString())

        // The safe click listener ignores clicks in the device's first second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The click runs only after the idle above; a click made earlier starts nothing, and the
        // nextStartedActivity below would be null.
        button.performClick()
        val store = shadowOf(activity).nextStartedActivity
        // An ACTION_VIEW intent hands the store link to whichever app handles it, rather than to a
        // screen of this app.
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The data string equals buildVersion exactly, so the URL is opened as remote config gives
        // it.
        assertEquals("https://store.example/planner", store.dataString)
    }
}
