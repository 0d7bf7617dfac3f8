package ui.accessibility

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.coroutineScope
import app.ui.binding5.DetailsLayoutBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Provides functions to handle the accessibility focus of the reset password views.
 */
interface ResetPasswordAccessibility {

    val viewBinding: DetailsLayoutBinding

    val accessibilityViewsStep1: List<View>
        get() = viewBinding.run {
            listOf(
                subtitle,
                resetEmail,
                confirmation,
                reset,
                back,
                cancel,
            )
        }

    val accessibilityViewsStep2: List<View>
        get() = viewBinding.run {
            listOf(
                confirmation,
                back,
            )
        }

    /**
     * Disables the step 1 views for accessibility.
     */
    fun DetailsLayoutBinding.prepareStep1() {
        accessibilityViewsStep1.forEach { it.disableForAccessibility() }
    }

    /**
     * Disables the step 2 views for accessibility.
     */
    fun DetailsLayoutBinding.prepareStep2() {
        accessibilityViewsStep2.forEach { it.disableForAccessibility() }
    }

    /**
     * Moves the accessibility focus to the subtitle of step 1.
     */
    fun DetailsLayoutBinding.focusStep1() {
        // Step 1 views are disabled before focus moves to the subtitle.
        // resetAccessibilityFocusStep1 turns them back on two seconds later.
        prepareStep1()
        contentStep1.disableForAccessibility()
        contentStep2.disableForAccessibility(true)

        subtitle.focusForAccessibility()

        resetAccessibilityFocusStep1()
    }

    /**
     * Moves the accessibility focus to the confirmation of step 2.
     */
    fun DetailsLayoutBinding.focusStep2() {
        // Step 1 views are disabled here too, but only the step 2 views are re-enabled later. So
        // subtitle, resetEmail, reset and cancel stay disabled until focusStep1 runs again.
        prepareStep1()
        prepareStep2()

        contentStep1.disableForAccessibility(true)
        contentStep2.disableForAccessibility()

        confirmation.focusForAccessibility()

        resetAccessibilityFocusStep2()
    }

    /**
     * Re-enables the step 1 views for accessibility after a delay.
     */
    fun DetailsLayoutBinding.resetAccessibilityFocusStep1() {
        val activity = root.context
        // If the context is not a ComponentActivity, nothing is re-enabled and the disabled views
        // stay disabled.
        if (activity is ComponentActivity) {
            // This is tied to the activity lifecycle. If the activity is destroyed before the
            // delay ends, the coroutine is cancelled and the views are not re-enabled.
            activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                delay(2000)
                accessibilityViewsStep1.forEach { it.enableForAccessibility() }
            }
        }
    }

    /**
     * Re-enables the step 2 views for accessibility after a delay.
     */
    fun DetailsLayoutBinding.resetAccessibilityFocusStep2() {
        val activity = root.context
        if (activity is ComponentActivity) {
            activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                delay(1000)
                accessibilityViewsStep2.forEach { it.enableForAccessibility() }
            }
        }
    }
}
