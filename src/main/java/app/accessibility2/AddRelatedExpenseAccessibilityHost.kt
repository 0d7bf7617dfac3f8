/*
 * Adds a hidden title view to the screen's root view when accessibility is enabled, then moves
 * accessibility focus to the header subtitle after a one-second delay. Implementers supply the
 * binding and a lifecycle scope. playAccessibilityTitleForm first inserts the title, then launches
 * the delayed focus on the main dispatcher.
 */
package app.accessibility2

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import app.binding3.ListScreenBinding
import app.resources.StringRes
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import com.bravatec.android.lib.accessibility.extensions.isAccessibilityEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

interface AddRelatedExpenseAccessibilityHost {

    fun getLifecycleScope(): LifecycleCoroutineScope

    val viewBinding: ListScreenBinding?

    private fun addAccessibilityTitle() {
        viewBinding
            ?.takeIf { it.root.context?.isAccessibilityEnabled() == true }
            ?.let {
                // If the root is not a ViewGroup, no title is added.
                val viewGroup = it.root as? ViewGroup
                viewGroup?.apply {
                    // The tag lookup means repeated calls insert the title only once.
                    if (findViewWithTag<TextView>("accessibilityTitle") != null) return@apply
                    // Invisible title announced first by the screen reader
                    val titleTextView = TextView(it.root.context).apply {
                        text = resources.getString(StringRes.accessibilityTitle)
                        // Zero width and height hide the view visually but keep it in the view
                        // tree.
                        width = 0
                        height = 0
                        tag = "accessibilityTitle"
                    }
                    // Index 0 places the title before every other child.
                    addView(titleTextView, 0)
                }
            }
    }

    fun playAccessibilityTitleForm() {
        addAccessibilityTitle()
        getLifecycleScope().launch(Dispatchers.Main) {
            // The wait is one second, so 1000 ms.
            delay(TimeUnit.SECONDS.toMillis(1))
            viewBinding?.header?.subtitleText?.focusForAccessibility()
        }
    }
}
