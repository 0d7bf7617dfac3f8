/*
 * Gives any implementer two CheckCardView extensions for screen readers. One sets the card's
 * accessibility info to a checked or unchecked string based on cardChecked. The other speaks the
 * card's title followed by a checked or unchecked announcement.
 */
package guestlist.rsvprequestmessage

import app.resources3.StringRes

import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker

import net.wellavik.planner.ui.views.checkcard.CheckCardView

interface CheckCardAccessibility {

    fun CheckCardView.updateAccessibilityInfo() {
        changeAccessibilityInfo { if (cardChecked) resources.getString(StringRes.checkedState) else resources.getString(StringRes.uncheckedState) }
    }

    fun CheckCardView.announceCheckState(checked: Boolean) {
        playAccessibilitySpeaker(resources.getString(if (checked) StringRes.checkedAnnouncement else StringRes.uncheckedAnnouncement).let { "$title $it" })
    }
}
