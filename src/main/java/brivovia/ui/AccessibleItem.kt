/*
 * Gives implementing classes a View extension that sets the view's accessibility info from a fixed
 * string resource.
 */
package brivovia.ui

import android.view.View
import app.attributes2.AccessibilityStrings
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo

internal interface AccessibleItem {
    fun View.applyAccessibilityInfo() {
        changeAccessibilityInfo(resources.getString(AccessibilityStrings.U))
    }
}
