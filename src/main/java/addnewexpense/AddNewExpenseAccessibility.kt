/*
 * Hides a screen's listed views from accessibility services, inserts a hidden announcement view,
 * then restores the views after a delay. The host implements the interface by supplying a
 * coroutine scope, a root view and, if it wants, its own list of view ids. setupAccessibility runs
 * the private steps in a fixed order: disable the listed views and the root, add the hidden title
 * view, then re-enable the listed views one second later. Every step does nothing while the root
 * is null.
 */
package addnewexpense

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import app.res.Id
import resources.StringRes
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.isAccessibilityEnabled
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs on the main dispatcher because it touches views. The job lives in the host's lifecycle
 * scope, so the pending re-enable is dropped if that scope is cancelled first. The root is read
 * after the delay, not before it.
 */
private fun AddNewExpenseAccessibility.enableAccessibilityWithDelay(delayMillis: Long) {
    lifecycleOwner.launch(Dispatchers.Main) {
        delay(delayMillis)
        accessibilityRoot?.let { root ->
            accessibilityViews.forEach { id ->
                root.findViewById<View>(id)?.enableForAccessibility()
            }

            root.disableForAccessibility()
        }
    }
}

private fun AddNewExpenseAccessibility.disableAccessibilityForChildren() {
    accessibilityRoot?.let { root ->
        accessibilityViews.forEach { id ->
            root.findViewById<View>(id)?.disableForAccessibility()
        }

        root.disableForAccessibility(true)
    }
}

private const val HIDDEN_FOCUS_VIEW_TAG = "addNewExpenseHiddenFocusView"

// Adds an invisible text view at the top of the hierarchy so the screen reader announces it first
private fun AddNewExpenseAccessibility.addHiddenFocusView() {
    accessibilityRoot?.let { root ->
        val context = root.context

        // The view is added only when the context reports that accessibility is enabled.
        if (context.isAccessibilityEnabled().not()) return

        val viewGroup = root.rootView as? ViewGroup ?: return
        // The tag check stops repeated setup calls from stacking duplicate views. The fragment
        // makes one such call on every resume.
        if (viewGroup.findViewWithTag<View>(HIDDEN_FOCUS_VIEW_TAG) != null) return
        val hiddenFocusView = TextView(root.context).apply {
            tag = HIDDEN_FOCUS_VIEW_TAG
            text = resources.getString(StringRes.accessibilityScreenTitle)
            // Zero width and height keep the view from taking any visible space.
            width = 0
            height = 0
        }

        // Index 0 places it before every other child of the window root.
        viewGroup.addView(hiddenFocusView, 0)
    }
}

internal interface AddNewExpenseAccessibility {
    val lifecycleOwner: LifecycleCoroutineScope
    /**
     * These are the default ids; an implementer can override the list to change which views are
     * toggled.
     */
    val accessibilityViews: List<Int>
        get() = listOf(
            Id.header,
            Id.categoryInput,
            Id.costInput,
            Id.descriptionInput,
            Id.saveButton
        )
    val accessibilityRoot: View?
}

internal fun AddNewExpenseAccessibility.setupAccessibility() {
    disableAccessibilityForChildren()
    addHiddenFocusView()
    // 1000 ms.
    enableAccessibilityWithDelay(TimeUnit.SECONDS.toMillis(1))
}
