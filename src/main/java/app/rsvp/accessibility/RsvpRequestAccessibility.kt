/*
 * Switches accessibility on a search-filter screen's views depending on whether its list is empty,
 * then moves accessibility focus after a delay. The implementer supplies the coroutine scope, the
 * view list and a nullable binding, and the helper works only through these three members. With no
 * binding, collection yields an empty list and preparation does nothing.
 */
package app.rsvp.accessibility

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.binding4.SearchFilterBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface RsvpRequestAccessibility {
    val lifecycleScope: LifecycleCoroutineScope
    val accessibilityViews: List<View>
    val viewBinding: SearchFilterBinding?

    object RsvpRequestAccessibilityHelper {
        // Returns five views in a fixed order; the included layout is represented by its root.
        fun collectAccessibilityViews(accessibility: RsvpRequestAccessibility): List<View> {
            val binding = accessibility.viewBinding ?: return emptyList()
            return binding.run {
                listOf(
                    searchEditText,
                    chipGroup,
                    textView,
                    recyclerView,
                    includedBinding.root
                )
            }
        }

        fun disableAccessibility(accessibility: RsvpRequestAccessibility) {
            accessibility.accessibilityViews.forEach { it.disableForAccessibility(true) }
        }

        fun prepareForAccessibility(
            accessibility: RsvpRequestAccessibility,
            isEmpty: Boolean
        ) {
            val binding = accessibility.viewBinding ?: return
            // This blanket pass covers every listed view, and the two calls below target views
            // that are also in this list, so they must come after it to override it.
            accessibility.accessibilityViews.forEach { it.disableForAccessibility(isEmpty) }

            binding.includedBinding.root.disableForAccessibility(!isEmpty)
            // The search field stays reachable while the list is empty; otherwise it is re-enabled
            binding.searchEditText.takeIf { isEmpty }?.disableForAccessibility() ?: binding.searchEditText.enableForAccessibility()

            // Runs on the main thread in the lifecycle scope, so the focus change is dropped if
            // that scope is cancelled during the 2000 ms wait.
            accessibility.lifecycleScope.launch(Dispatchers.Main) {
                // Give the screen time to settle before moving the accessibility focus
                delay(TimeUnit.SECONDS.toMillis(2))
                if (isEmpty) {
                    binding.includedBinding.firstText.focusForAccessibility()
                } else {
                    binding.textView.focusForAccessibility()
                }
            }
        }
    }
}
