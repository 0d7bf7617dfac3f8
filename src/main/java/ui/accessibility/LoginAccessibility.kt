/*
 * Lets a screen holding an ExtendedFormLayoutBinding steer screen-reader focus. Implementers
 * supply only viewBinding, and the view list is derived from it. focusAccessibility first silences
 * every listed view. It then focuses the back button, or the next button when the back button is
 * hidden. Finally it calls resetAccessibilityFocus, which turns all the views back on two seconds
 * later from a coroutine.
 */
package ui.accessibility

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import app.ui.binding5.ExtendedFormLayoutBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface LoginAccessibility {
    val viewBinding: ExtendedFormLayoutBinding
    /**
     * Rebuilt from viewBinding on every read, not from the receiver of the extension functions
     * below.
     */
    val accessibilityViews: List<View>
        get() = viewBinding.run {
            listOf(
                subtitleView,
                backButton,
                nextButton,
                footerView,
                nameInput,
                emailInput,
                skipButton,
                actionButton,
                confirmButton
            )
        }

    fun ExtendedFormLayoutBinding.disableAccessibility() {
        accessibilityViews.forEach { view ->
            view.disableForAccessibility()
        }
    }

    fun ExtendedFormLayoutBinding.focusAccessibility() {
        disableAccessibility()
        (backButton.takeIf { it.isVisible } ?: nextButton).focusForAccessibility()
        resetAccessibilityFocus()
    }

    // Re-enables accessibility for all views after a short delay.
    fun ExtendedFormLayoutBinding.resetAccessibilityFocus() {
        (root.context as? ComponentActivity)?.lifecycle?.coroutineScope?.launch(Dispatchers.Main) {
            // The wait runs on the activity's lifecycle scope, so it is cancelled if the activity
            // is destroyed first; when the root context is not a ComponentActivity, nothing is
            // scheduled.
            delay(2000)
            accessibilityViews.forEach { view ->
                view.enableForAccessibility()
            }
        }
    }
}
