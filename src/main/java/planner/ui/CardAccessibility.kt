/*
 * Extension helpers that implementing classes mix in to give link cards and switch cards spoken
 * announcements and accessibility text. All text comes from string resources. Speech goes through
 * playAccessibilitySpeaker, while contentDescription and changeAccessibilityInfo set the text that
 * accessibility services read. announceBothCards applies the per-card state text to both switch
 * cards in one binding.
 */
package planner.ui

import planner.ui.binding.LinkCardBinding
import planner.ui.binding.SwitchCardsBinding
import app.resources3.StringRes
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import net.wellavik.planner.ui.views.switchcard.SwitchCardView

interface CardAccessibility {

    fun LinkCardBinding.announceRoot() {
        root.playAccessibilitySpeaker(root.resources.getString(StringRes.linkCardAnnouncement))
    }

    fun LinkCardBinding.announceWithSuffix(suffix: String?) {
        // A null suffix becomes empty, which leaves a leading space before the resource text.
        root.playAccessibilitySpeaker("${suffix.orEmpty()} ${root.resources.getString(StringRes.linkCardSuffix)}")
    }

    fun SwitchCardView.announceCardState() {
        // Chooses checked or unchecked text from cardChecked. The lambda's last expression, state,
        // is the value it returns.
        changeAccessibilityInfo {
            val state = if (cardChecked) {
                resources.getString(StringRes.checkedState)
            } else {
                resources.getString(StringRes.uncheckedState)
            }
            state
        }
    }

    fun SwitchCardsBinding.announceBothCards() {

        weddingCard.announceCardState()
        requestCard.announceCardState()
    }

    fun SwitchCardView.announceCheckedState(checked: Boolean) {
        val text = if (checked) {
            resources.getString(StringRes.checkedAnnouncement)
        } else {
            resources.getString(StringRes.uncheckedAnnouncement)
        }
        // Speaks the card title followed by the state text, for example the title, a space, then
        // the checked announcement.
        playAccessibilitySpeaker("$title $text")
    }

    fun LinkCardBinding.announceSummary() {
        // Adds the shown template name to the front of the fixed description, so the spoken text
        // follows the current name.
        root.contentDescription = "${templateName.text} ${root.resources.getString(StringRes.linkCardDescription)}"
        root.changeAccessibilityInfo(root.resources.getString(StringRes.linkCardAccessibilityInfo))
    }

    fun LinkCardBinding.announceDescription() {
        templateSave.contentDescription = templateSave.resources.getString(StringRes.linkDescription)
    }
}
