/*
 * Provides toolbar extensions for screen readers. One builds a spoken title from an optional
 * vendor name, moves accessibility focus to it, and marks the toolbar focusable when accessibility
 * is on. The other labels up to five known menu items by id. Because they are member extensions of
 * an interface, they can only be called inside an implementing class.
 */
package inbox.conversation

import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import com.bravatec.android.lib.accessibility.extensions.isAccessibilityEnabled
import app.attributes2.AccessibilityStrings
import app.attributes2.MenuItemIds
import menuitem.MenuItemAccessibility

internal interface ToolbarAccessibility {
    /**
     * Applies an accessibility title form to the toolbar.
     * @param vendorName The vendor name to include in the title form (optional)
     */
    fun MaterialToolbar.playAccessibilityTitleForm(vendorName: String? = null) {
        // Announce the vendor name through the toolbar's content description
        vendorName?.let { name ->
            val title = resources.getString(
                AccessibilityStrings.TOOLBAR_TITLE,
                name
            )
            // The vendor name is substituted into the title string resource. A null name leaves
            // the content description and focus untouched.
            contentDescription = title
            // Focus is moved only after the new description is set, so the announcement reads the
            // updated title.
            focusForAccessibility()
        }

        // Apply rich accessibility semantics
        if (context.isAccessibilityEnabled()) {
            // This runs whether or not a vendor name was given, so a toolbar without a name still
            // becomes focusable when accessibility is enabled.
            changeAccessibilityInfo(
                focusable = true,
                isHeading = false
            )
        }
    }

    /**
     * Applies content descriptions to the toolbar's known menu items.
     */
    fun Toolbar.applyMenuAccessibilityLabels() {
        // A null menu skips all labelling.
        menu?.let {
            // Each id is looked up on its own, so an id missing from the menu is skipped without
            // affecting the other four.
            it.findItem(MenuItemIds.FIRST_ITEM)?.let { item ->
                val label = resources.getString(AccessibilityStrings.LABEL_FIRST)
                MenuItemAccessibility.applyLabel(item, label)
            }
            it.findItem(MenuItemIds.SECOND_ITEM)?.let { item ->
                val label = resources.getString(AccessibilityStrings.LABEL_SECOND)
                MenuItemAccessibility.applyLabel(item, label)
            }
            it.findItem(MenuItemIds.THIRD_ITEM)?.let { item ->
                val label = resources.getString(AccessibilityStrings.LABEL_THIRD)
                MenuItemAccessibility.applyLabel(item, label)
            }
            it.findItem(MenuItemIds.FOURTH_ITEM)?.let { item ->
                val label = resources.getString(AccessibilityStrings.LABEL_FOURTH)
                MenuItemAccessibility.applyLabel(item, label)
            }
            it.findItem(MenuItemIds.FIFTH_ITEM)?.let { item ->
                val label = resources.getString(AccessibilityStrings.LABEL_FIFTH)
                MenuItemAccessibility.applyLabel(item, label)
            }
        }
    }
}
