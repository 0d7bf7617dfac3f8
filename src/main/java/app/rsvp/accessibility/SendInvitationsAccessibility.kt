/*
 * Applies the same empty-list accessibility switching to a screen bound through search-chips
 * views. It adds a separate entry that hides the root from accessibility for two seconds and then
 * focuses the title. The interface supplies the scope, the view list and a nullable binding.
 * Collection and the empty-state path read that binding and stop when it is null, while the timed
 * entry takes its binding as an argument and so works without it.
 */
package app.rsvp.accessibility

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.binding4.SearchChipsBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface SendInvitationsAccessibility {
    val lifecycleScope: LifecycleCoroutineScope
    val accessibilityViews: List<View>
    val viewBinding: SearchChipsBinding?

    object SendInvitationsAccessibilityHelper {
        // Returns input, chips, title, list and the included search root, or an empty list when
        // there is no binding.
        fun collectAccessibilityViews(accessibility: SendInvitationsAccessibility): List<View> {
            val binding = accessibility.viewBinding ?: return emptyList()
            return binding.run {
                listOf(
                    input,
                    chips,
                    title,
                    list,
                    search.root
                )
            }
        }

        fun prepareAccessibility(
            accessibility: SendInvitationsAccessibility,
            binding: SearchChipsBinding
        ) {
            // The root is switched before the coroutine starts; the reverse call and the title
            // focus come only after 2000 ms on the main thread.
            binding.root.disableForAccessibility(true)
            accessibility.lifecycleScope.launch(Dispatchers.Main) {
                // Give the screen time to settle before moving the accessibility focus
                delay(TimeUnit.SECONDS.toMillis(2))
                binding.root.disableForAccessibility(false)
                binding.title.focusForAccessibility()
            }
        }

        fun prepareForAccessibility(accessibility: SendInvitationsAccessibility, isEmpty: Boolean) {
            val binding = accessibility.viewBinding ?: return
            // Every listed view is set first, so the search-root and input calls below, which
            // target members of this list, override it.
            accessibility.accessibilityViews.forEach { it.disableForAccessibility(isEmpty) }

            binding.search.root.disableForAccessibility(!isEmpty)
            // The search field stays reachable while the list is empty; otherwise it is re-enabled
            binding.input.takeIf { isEmpty }?.disableForAccessibility() ?: binding.input.enableForAccessibility()

            accessibility.lifecycleScope.launch(Dispatchers.Main) {
                // Give the screen time to settle before moving the accessibility focus
                delay(TimeUnit.SECONDS.toMillis(2))
                // In the empty state, focus goes to the first text of the included search layout;
                // otherwise it goes to the title.
                if (isEmpty) {
                    binding.search.firstText.focusForAccessibility()
                } else {
                    binding.title.focusForAccessibility()
                }
            }
        }
    }
}
