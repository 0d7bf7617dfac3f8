package net.wellavik.planner.features.external.activities

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page of another site, as the log-in dialog's web view hands it on, opens in the in-app browser screen. */
@RunWith(RobolectricTestRunner::class)
class ExternalActivityTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun anotherSitesPageOpensInTheScreen() {
        val link = "https://elsewhere.example/terms"
        val activity = Robolectric.buildActivity(ExternalActivity::class.java, Intent().putExtra("ExternalActivity\$Url", link)).setup().get()

        assertEquals(link, shadowOf(activity.viewBinding.webView).lastLoadedUrl)
    }
}
