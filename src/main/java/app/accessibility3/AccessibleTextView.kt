/*
 * Mixin extension that sets a TextView's content description to one of two string resources chosen
 * by withDescription, then passes a fixed accessibility info string to changeAccessibilityInfo.
 */
package app.accessibility3

import android.widget.TextView
import app.attributes2.AccessibilityStrings
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo

interface AccessibleTextView {
    fun TextView.applyTextDefaults(withDescription: Boolean) {
        contentDescription = resources.getString(
            if (withDescription) AccessibilityStrings.textWithDescription
            else AccessibilityStrings.textWithoutDescription
        )

        changeAccessibilityInfo(
            resources.getString(AccessibilityStrings.textViewAccessibilityInfo)
        )
    }
}
