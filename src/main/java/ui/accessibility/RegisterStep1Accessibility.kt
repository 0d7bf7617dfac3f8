/*
 * Lets a screen holding a ScrollFormLayoutBinding steer screen-reader focus to the email field.
 * The view list is rebuilt from viewBinding on each read. focusAccessibility schedules
 * resetAccessibilityFocus first, then focuses email and disables the other views. Because the
 * reset suspends for 2000 ms before it runs, the disabling finishes before the re-enable.
 */
package ui.accessibility

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.coroutineScope
import app.ui.binding5.ScrollFormLayoutBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface RegisterStep1Accessibility {
    val viewBinding: ScrollFormLayoutBinding
    val accessibilityViews: List<View>
        get() = viewBinding.run {
            listOf(
                titleView,
                emailInput,
                nameInput,
                phoneInput,
                countryDropDown,
                sendButton,
                submitButton
            )
        }

    /**
     * Silences every listed view including emailInput, unlike focusAccessibility, which leaves the
     * email field enabled.
     */
    fun ScrollFormLayoutBinding.disableAccessibility() {
        accessibilityViews.forEach { view ->
            view.disableForAccessibility()
        }
    }

    fun ScrollFormLayoutBinding.focusAccessibility() {
        // Called first, yet the launched coroutine re-enables views only after its 2000 ms delay,
        // once the lines below have run.
        resetAccessibilityFocus()
        emailInput.focusForAccessibility()
        // Disables every other listed view, so the email field that was just focused keeps focus.
        accessibilityViews.filter { it != emailInput }.forEach { view -> view.disableForAccessibility() }
    }

    // Re-enables accessibility for all views after a short delay.
    fun ScrollFormLayoutBinding.resetAccessibilityFocus() {
        (root.context as? ComponentActivity)?.lifecycle?.coroutineScope?.launch(Dispatchers.Main) {
            delay(2000)
            accessibilityViews.forEach { view ->
                view.enableForAccessibility()
            }
        }
    }
}
