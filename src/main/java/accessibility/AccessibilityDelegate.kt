/*
 * Gives implementers an extension that sets a binding's inner layout accessibility text from a
 * string resource formatted with the setting name.
 */
package accessibility

import app.binding4.TextPairBinding
import app.resources3.StringRes
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo

interface AccessibilityDelegate {
    fun TextPairBinding.setAccessibilityName(settingName: String) {
        val view = innerLayout!!
        view.changeAccessibilityInfo(view.resources.getString(StringRes.B, settingName))
    }
}
