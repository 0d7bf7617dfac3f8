/*
 * Gives implementing classes an ImageView extension that sets the spoken description from an
 * item's text and passes a localized action label to the accessibility helper.
 */
package app.eventform.settings

import android.widget.ImageView
import app.resources3.StringRes
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo

interface AccessibilityDelegate {

    fun ImageView.applyAccessibilityDescription(itemText: String) {
        contentDescription = resources.getString(StringRes.itemContentDescription, itemText)

        changeAccessibilityInfo(
            resources.getString(StringRes.itemActionLabel)
        )
    }
}
