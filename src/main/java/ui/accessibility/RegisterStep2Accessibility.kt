/*
 * Lets a screen holding an OptionsLayoutBinding move screen-reader focus to its subtitle.
 * focusAccessibility disables all listed views, focuses subtitleView and then calls
 * resetAccessibilityFocus. That call re-enables the whole list after 2000 ms, from a coroutine on
 * the activity's lifecycle scope.
 */
package ui.accessibility

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.coroutineScope
import app.ui.binding5.OptionsLayoutBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface RegisterStep2Accessibility {
    val viewBinding: OptionsLayoutBinding
    val accessibilityViews: List<View>
        get() = viewBinding.run {
            listOf(
                imageView,
                subtitleView,
                firstDropDown,
                thirdDropDown,
                secondDropDown,
                firstCheckBox,
                footerView,
                secondCheckBox,
                nextButton,
                actionButton
            )
        }

    fun OptionsLayoutBinding.disableAccessibility() {
        accessibilityViews.forEach { view ->
            view.disableForAccessibility()
        }
    }

    fun OptionsLayoutBinding.focusAccessibility() {
        disableAccessibility()
        subtitleView.focusForAccessibility()
        // Runs last, so the subtitle is already focused when the 2000 ms countdown to re-enabling
        // starts.
        resetAccessibilityFocus()
    }

    // Re-enables accessibility for all views after a short delay.
    fun OptionsLayoutBinding.resetAccessibilityFocus() {
        (root.context as? ComponentActivity)?.lifecycle?.coroutineScope?.launch(Dispatchers.Main) {
            delay(2000)
            accessibilityViews.forEach { view ->
                view.enableForAccessibility()
            }
        }
    }
}
