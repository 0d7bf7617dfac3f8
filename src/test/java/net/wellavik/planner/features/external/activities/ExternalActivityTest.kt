/*
 * Builds ExternalActivity from an intent whose "ExternalActivity$Url" extra holds a URL, then
 * checks its web view through Robolectric's shadow. The first test checks that this URL is the one
 * loaded. The second checks that a geolocation prompt sent to the web view's chrome client is
 * answered only after the positive button of the dialog it shows is clicked.
 */
package net.wellavik.planner.features.external.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.webkit.GeolocationPermissions
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A page of another site, as the log-in dialog's web view hands it on, opens in the in-app browser screen. */
@RunWith(RobolectricTestRunner::class)
class ExternalActivityTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun anotherSitesPageOpensInTheScreen() {
        val link = "https://elsewhere.example/terms"
        // The $ is escaped so that Kotlin reads the key literally instead of as a string template.
        val activity = Robolectric.buildActivity(ExternalActivity::class.java, Intent().putExtra("ExternalActivity\$Url", link)).setup().get()

        // lastLoadedUrl is the last URL the shadow recorded being loaded into this web view.
        assertEquals(link, shadowOf(activity.viewBinding.webView).lastLoadedUrl)
    }

    @Test
    fun aPageGetsTheLocationOnlyOnceTheUserAllowsIt() {
        val activity = Robolectric.buildActivity(ExternalActivity::class.java, Intent().putExtra("ExternalActivity\$Url", "https://elsewhere.example/map")).setup().get()
        val answers = mutableListOf<Boolean>()
        // The callback appends each allow flag it receives, so the list shows both whether the
        // prompt was answered and how often.
        shadowOf(activity.viewBinding.webView).webChromeClient!!
            .onGeolocationPermissionsShowPrompt("https://elsewhere.example/", GeolocationPermissions.Callback { _, allow, _ -> answers += allow })

        // No answer yet: the prompt must wait for the user instead of answering at once.
        assertEquals(emptyList<Boolean>(), answers)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs whatever the click posted to the main looper, in case the answer is delivered from
        // there.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one answer, and it allows.
        assertEquals(listOf(true), answers)
    }
}
