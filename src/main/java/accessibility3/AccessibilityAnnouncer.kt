/*
 * Speaks accessibility announcements and sets a spoken description through extension functions on
 * AccessibilityBinding, so they can be called only where a binding is the receiver. Each one reads
 * a string resource and passes it to the view helpers.
 */
package accessibility3

import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import databinding.AccessibilityBinding

interface AccessibilityAnnouncer {
    /**
     * Speaks only when isEnabled is true and a context is present; otherwise it does nothing.
     */
    fun AccessibilityBinding.announceIfEnabled(isEnabled: Boolean) {
        root.context
            ?.takeIf { isEnabled }
            ?.let { context ->
                root.playAccessibilitySpeaker(
                    message = context.resources.getString(AccessibilityStringRes.enabledAnnouncement)
                )
            }
    }

    fun AccessibilityBinding.announceDefault() {
        root.context?.let { context ->
            root.playAccessibilitySpeaker(
                message = context.resources.getString(AccessibilityStringRes.defaultAnnouncement)
            )
        }
    }

    fun AccessibilityBinding.applyCheckTextDescription() {
        // The tag check sits inside the lambda passed as announcement, and a tag equal to
        // NoDescriptionTag.TAG selects the alternate string.
        tvCheckText.changeAccessibilityInfo(announcement = {
            tvCheckText.resources.getString(
                AccessibilityStringRes.checkTextDescription
                    .takeUnless { tagView.tag == NoDescriptionTag.TAG }
                    ?: AccessibilityStringRes.alternateCheckTextDescription
            )
        })
    }
}
