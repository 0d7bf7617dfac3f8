/*
 * Mixin extension that gives any View one fixed accessibility info string from resources through
 * changeAccessibilityInfo.
 */
package app.accessibility3

import android.view.View
import app.attributes2.AccessibilityStrings
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo

interface AccessibleView {
    fun View.applyDefaults() {
        changeAccessibilityInfo(
            resources.getString(AccessibilityStrings.viewAccessibilityInfo)
        )
    }
}
