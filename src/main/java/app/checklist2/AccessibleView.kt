/*
 * Gives implementing classes a View extension that applies the checklist accessibility description
 * from the view's resources.
 */
package app.checklist2

import android.view.View
import app.res.R
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo

internal interface AccessibleView {
    fun View.applyAccessibilityInfo() {
        changeAccessibilityInfo(resources.getString(R.string.checklist_accessibility_description))
    }
}
