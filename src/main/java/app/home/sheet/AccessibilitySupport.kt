/*
 * Supplies default View extensions for accessibility: one moves focus to the view found under a
 * fixed ID, the other speaks text.
 */
package app.home.sheet

import android.view.View
import app.res.ViewIds
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker

interface AccessibilitySupport {
    /**
     * 將 TalkBack 的焦點移到目標元件。
     *
     * 這是選擇性擴充點，不會在未 override 時拋出未實作例外。
     */
    fun View.focusAccessibilityTarget() {
        val target = findViewById<View>(ViewIds.accessibilityFocusTarget)
        target.focusForAccessibility()
    }

    fun View.announceMessage(group: String, message: String) {
        // Group and message are joined by one space, so "Cover" and "saved" are spoken as "Cover
        // saved".
        playAccessibilitySpeaker("$group $message")
    }
}
