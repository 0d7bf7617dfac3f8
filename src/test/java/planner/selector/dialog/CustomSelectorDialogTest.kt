/*
 * Hosts the selector dialog in a bare AppCompat activity that Robolectric builds, then idles the
 * main looper so the fragment transaction and its Compose content finish. The dialog is then read
 * through its Compose semantics tree. The first test checks the order of the texts and clicks a
 * choice through the semantics OnClick action. The second backgrounds the activity while a choice
 * with a drawable is showing and parcels the saved state. Koin's global context is stopped after
 * each test so it does not carry into the next.
 */
package planner.selector.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import net.wellavik.launcher.find
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The selector dialog (nothing opens it yet; hosted as its opener would: newInstance, a listener, show) lists
 * its title and choices; a tapped choice hands back its position and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class CustomSelectorDialogTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun showsItsChoicesAndHandsBackThePick() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the dialog.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Keeps each position the listener hands back, in order; an empty list at the end means no
        // pick reached it.
        val picked = mutableListOf<Int?>()
        val dialog = CustomSelectorDialog.newInstance("Ceremony", listOf(SelectorItem.TitledItem("Church"), SelectorItem.TitledItem("Civil")))
            .apply { setItemSelectedListener { picked += it } }
        // show only queues a fragment transaction; the idle that follows runs it, and the
        // composition, before the tree is read.
        dialog.show(activity.supportFragmentManager, "selector")
        shadowOf(Looper.getMainLooper()).idle()

        // The Compose content lives in the dialog's own window, not the activity's, so the search
        // starts at that window's decor view and takes the view that implements ViewRootForTest,
        // which owns the semantics.
        val root = dialog.requireDialog().window!!.decorView.find(View::class.java) { it is ViewRootForTest } as ViewRootForTest
        // With merging on, each row's text sits on the same node as its click action.
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        // Nodes without Text are dropped; joinToString turns a node's list of strings into one
        // string.
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertEquals(listOf("Ceremony", "Church", "Civil"), texts)

        // "Civil" is the second choice, so the pick must come back as position 1, counting from
        // zero.
        nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Civil" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Int?>(1), picked)
        // isAdded false means the dialog dismissed itself after the pick.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun savesItsStateWhileAChoiceWithAnImageIsShown() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        CustomSelectorDialog.newInstance("Ceremony", listOf(SelectorItem.TitledItem("Church", ColorDrawable(Color.WHITE))))
            .show(controller.get().supportFragmentManager, "selector")
        shadowOf(Looper.getMainLooper()).idle()

        // The app goes to the background: its saved state is parcelled, as the system keeps it.
        val state = Bundle()
        // The activity is paused and stopped before its state is saved, as on a real trip to the
        // background.
        controller.pause().stop().saveInstanceState(state)
        val parcel = Parcel.obtain()
        // writeBundle flattens the whole bundle, including the shown dialog's state; a value that
        // cannot be parcelled throws here and fails the test.
        parcel.writeBundle(state)
        assertTrue(parcel.dataSize() > 0)
        parcel.recycle()
    }
}
