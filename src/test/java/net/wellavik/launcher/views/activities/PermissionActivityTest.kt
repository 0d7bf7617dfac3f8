/*
 * Drives the signed-in main screen to its second tab and checks that it starts PermissionActivity.
 * That intent is then built into an activity of its own, and its layout is bound as a
 * GifButtonBinding. The test reads the title and both buttons, then taps the one labelled Allow,
 * which must request fine location. Koin is stopped after each test, so the next test starts with
 * no Koin context left over.
 */
package net.wellavik.launcher.views.activities

import android.Manifest
import android.view.View
import android.view.ViewGroup
import app.binding2.GifButtonBinding
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The vendors tab, without the location permission, opens the location prompt: its title and buttons read, and its Allow asks for it. */
@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theVendorsTabOpensThePrompt() {
        val main = MainActivityTest.openSignedIn()
        // getTabAt(1)!! fails with a null pointer if the bar has fewer than two tabs.
        main.tabLayout.getTabAt(1)!!.select()
        // Each nextStartedActivity call takes the next recorded intent, and awaitValue retries
        // until the lambda is non-null, so intents for other activities are used up and skipped.
        val prompt = awaitValue { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == PermissionActivity::class.java.name } }

        val screen = Robolectric.buildActivity(PermissionActivity::class.java, prompt).setup().get()
        // The first child of android.R.id.content is the root of the layout the activity set,
        // which is the view bind expects.
        val binding = GifButtonBinding.bind(screen.findViewById<View>(android.R.id.content).let { (it as ViewGroup).getChildAt(0) })
        // The list order pins the mapping: secondaryButton reads "Allow" and primaryButton reads
        // "Later".
        assertEquals(listOf("Turn on your location", "Allow", "Later"), listOf(binding.titleText, binding.secondaryButton, binding.primaryButton).map { it.text.toString() })
        binding.secondaryButton.performClick()
        // lastRequestedPermission is null if no request was made, and the equality then fails.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(screen).lastRequestedPermission?.requestedPermissions?.toList())
    }
}
