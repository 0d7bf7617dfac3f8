/*
 * Gives any View a mixin extension that sets button accessibility through changeAccessibilityInfo,
 * deriving state, role text and selection from one enabled flag.
 */
package app.accessibility3

import android.view.View
import android.widget.Button
import app.attributes2.AccessibilityStrings
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo

interface AccessibleButton {
    fun View.applyButtonDefaults(enabled: Boolean) {
        // When disabled, the state description is null and the role is "Button" plus a space and
        // the disabled suffix; when enabled, the role keeps a trailing space.
        changeAccessibilityInfo(
            stateDescription = resources.getString(AccessibilityStrings.buttonEnabledState)
                .takeIf { enabled },

            disabledControl = !enabled,

            accessibilityRole = "${Button::class.java.simpleName} ${
                if (enabled) ""
                else resources.getString(AccessibilityStrings.buttonDisabledSuffix)
            }",

            isSelected = enabled
        )
    }
}
