/*
 * Fills a check row for one `RSVPGuest`. The subtitle is the full name, and the title is the email
 * or a no-email text, each with its own style. A tap toggles the guest's `isSelected` flag and
 * check mark, then speaks the new state, but only when the guest has an email. The bind callback
 * still runs on every tap. `updateAccessibility` derives the spoken descriptions from the email
 * and selection state.
 */
package app.guestlist.ui

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CheckRowBinding
import app.resources3.StringRes
import app.resources3.StyleRes
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import net.wellavik.planner.multi.guestlist.presentation.commons.model.RSVPGuest

internal class GuestContactViewHolder(
    val binding: CheckRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(contact: RSVPGuest, onClick: () -> Unit) = binding.run {
        subtitleText.text = contact.fullName()

        // An empty email becomes null, so a single value drives both the title text and its style.
        val contactContact = contact.email.takeIf { it.isNotEmpty() }
        titleText.text = contactContact ?: titleText.context.getString(StringRes.noEmail)
        // The style is reapplied on every bind because recycled rows may hold the other style.
        TextViewCompat.setTextAppearance(
            titleText,
            when (contactContact.isNullOrEmpty()) {
                true -> StyleRes.noEmailText
                false -> StyleRes.emailText
            }
        )

        root.setSafeOnClickListener {
            // Only guests with an email can be toggled
            if (!contactContact.isNullOrEmpty()) {
                contact.isSelected = !contact.isSelected
                checkView.setChecked(contact.isSelected)

                val contentDescriptionSuffix = when (contact.isSelected) {
                    true -> StringRes.selectedAnnouncement
                    false -> StringRes.unselectedAnnouncement
                }
                // The announcement is the full name, a space, then the selected or unselected
                // text.
                val contentDescriptionSuffixText = root.resources.getString(contentDescriptionSuffix)

                root.playAccessibilitySpeaker(
                    contact.fullName() + " " + contentDescriptionSuffixText
                )
            }
            // This runs for guests without an email too, which is how `GuestAdapter`'s
            // `onAddEmail` gets invoked.
            onClick()
        }

        // Resets the check to the model's state so a recycled row never shows another guest's
        // mark.
        checkView.setChecked(contact.isSelected, false)
        // The check view is hidden for guests without an email, matching the tap rule above.
        checkView.visibleOrInvisible(contact.email.isNotEmpty())
        dividerView.visibleOrInvisible(contact.drawSeparator)

        updateAccessibility(binding, contact)
    }

    fun updateAccessibility(binding: CheckRowBinding, contact: RSVPGuest) {
        // With an email, the title is read as the email label followed by the address; otherwise
        // any earlier description is cleared.
        if (contact.email.isNotEmpty()) {
            binding.titleText.contentDescription = with(binding.root.context) {
                "${getString(StringRes.emailLabel)} ${contact.email}"
            }
        } else {
            binding.titleText.contentDescription = null
        }
        // The order of the cases matters: a selected guest with an email is matched before the
        // plain email case, and a guest without an email gets the no-email text.
        binding.root.changeAccessibilityInfo {
            itemView.resources.getString(
                when {
                    contact.email.isNotEmpty() && contact.isSelected -> StringRes.selectedGuestDescription
                    contact.email.isNotEmpty() -> StringRes.unselectedGuestDescription
                    else -> StringRes.noEmail
                }
            )
        }
    }
}
