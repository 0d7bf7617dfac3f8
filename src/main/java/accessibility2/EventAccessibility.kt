/*
 * Builds an accessibility description for the analytics header's emoji text view from the event
 * title, then calls focusForAccessibility on that view.
 */
package accessibility2

import app.binding4.AnalyticsScreenBinding
import app.resources3.StringRes
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility

internal interface EventAccessibility {

    fun AnalyticsScreenBinding.applyAccessibility() {
        // Safe calls skip all of this when the header has no view binding or text view.
        analyticsHeader.viewBinding?.supportEmojiTextview?.apply {
            contentDescription = resources.getString(
                StringRes.blox_accessibility_form_event_title,
                analyticsHeader.eventTitle
            )
            focusForAccessibility()
        }
    }
}
