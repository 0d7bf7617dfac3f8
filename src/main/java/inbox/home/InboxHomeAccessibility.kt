/*
 * Announcement and description helpers for the inbox home screen, built around a host that
 * implements InboxHomeAccessibility. Each function in the object takes that host as its first
 * argument. The host keeps the title-over flag, which showTitleOver sets and hideTitleOver
 * consumes, and it supplies the lifecycle scope in which the timed title announcement runs. The
 * other helpers write content descriptions, hints and accessibility roles straight onto the given
 * views and menu items, using string resources.
 */
package inbox.home

import android.content.res.Resources
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.ui.binding.InboxHomeBinding
import app.attributes2.AccessibilityStrings
import app.attributes2.MenuItemIds
import app.attributes2.PluralStrings
import menuitem.MenuItemAccessibility
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * The screen implements this itself, so the helpers below can read and write its flag and focus
 * its views without keeping state of their own.
 */
interface InboxHomeAccessibility {

    /**
     * Returns the scope in which accessibility announcements are launched.
     */
    fun getLifecycleScope(): LifecycleCoroutineScope

    /**
     * Returns a boolean indicating if the titleOver view is shown or not
     *
     * @return true if the title over is shown, false otherwise.
     */
    fun isTitleOverShown(): Boolean

    /**
     * Sets a boolean indicating if the titleOver view is shown or not
     *
     * @param shown indicates if the title over is shown or not.
     */
    fun setTitleOverShown(shown : Boolean)

    /**
     * Invoked with the titleOver view when it stops being shown.
     *
     * @param titleView the titleOver view.
     */
    fun focusTitleView(titleView : View)
}

object InboxHomeAccessibilityDefaults {

    fun showTitleOver(accessibility: InboxHomeAccessibility) {
        accessibility.setTitleOverShown(true)
    }

    /**
     * Acts only while the flag is set, and clears it before moving focus, so a run of calls moves
     * focus to the title view once per showTitleOver.
     */
    fun hideTitleOver(accessibility: InboxHomeAccessibility, binding: InboxHomeBinding) {
        if (accessibility.isTitleOverShown()) {
            accessibility.setTitleOverShown(false)
            accessibility.focusTitleView(binding.textView)
        }
    }

    /**
     * Launches on the main dispatcher in the host's scope, so the announcement and the later focus
     * change are cancelled together with that scope.
     */
    fun playAccessibilityTitleForm(accessibility: InboxHomeAccessibility, view: View) {
        view.context?.let { cxt ->
            accessibility.getLifecycleScope().launch(Dispatchers.Main) {
                view.playAccessibilitySpeaker(cxt.getString(AccessibilityStrings.TITLE_FORM))
                // Focus moves one second (1000 ms) after the announcement starts; delay suspends
                // the coroutine and does not block the main thread.
                TimeUnit.SECONDS.toMillis(1).let { delay(it) }
                view.focusForAccessibility()
            }
        }
    }


    fun playAccessibilitySpeakerDefault(accessibility: InboxHomeAccessibility, view: View) {
        view.playAccessibilitySpeaker()
    }

    fun setQuantityDescription(
        accessibility: InboxHomeAccessibility,
        view: View,
        quantity: Int
    ) {
        // The quantity both selects the plural form and fills the format argument; for 3, the
        // resource's plural entry for 3 is used with 3 inserted.
        view.contentDescription = view.resources.getQuantityString(
            PluralStrings.UNREAD_COUNT,
            quantity,
            quantity
        )
        // Exposes the count view to accessibility services as an unselected button.
        view.changeAccessibilityInfo(
            isButton = true,
            isSelected = false
        )
    }

    fun setMenuItemDescription(
        accessibility: InboxHomeAccessibility,
        item: MenuItem,
        resources: Resources,
        isEnabled: Boolean
    ) {
        MenuItemAccessibility.setDescription(
            item, 
            resources.getString(if (isEnabled) {
                AccessibilityStrings.ENABLED_DESCRIPTION
            } else {
                AccessibilityStrings.DISABLED_DESCRIPTION
            })
        )
    }

    fun setFolderDescription(
        accessibility: InboxHomeAccessibility,
        view: View,
        folderName: String
    ) {
        view.contentDescription = view.resources.getString(
            AccessibilityStrings.FOLDER_NAME,
            folderName
        )
        // The folder view is announced as selected, with a hint read from resources.
        view.changeAccessibilityInfo(
            hint = view.resources.getString(AccessibilityStrings.FOLDER_HINT), 
            isSelected = true
        )
    }

    fun setToolbarDescriptions(
        accessibility: InboxHomeAccessibility,
        toolbar: MaterialToolbar
    ) {
        // Each item is labelled only if the menu exists and contains it; missing items are skipped
        // silently.
        toolbar.menu?.apply {
            findItem(MenuItemIds.SEARCH)?.let { item ->
                MenuItemAccessibility.setDescription(
                    item,
                    toolbar.resources.getString(AccessibilityStrings.SEARCH_DESCRIPTION)
                )
            }

            findItem(MenuItemIds.FILTER)?.let { item ->
                MenuItemAccessibility.setDescription(
                    item,
                    toolbar.resources.getString(AccessibilityStrings.DISABLED_DESCRIPTION)
                )
            }
        }
    }
}
