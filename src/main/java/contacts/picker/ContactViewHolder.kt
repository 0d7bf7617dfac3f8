/*
 * Binds one contact row, taking the name, the check state and the separator visibility from the
 * contact item. Tapping the row flips the item's own selection flag before it notifies the caller.
 */
package contacts.picker

import androidx.recyclerview.widget.RecyclerView
import app.res2.StringIds
import app.ui.binding2.SearchBarBinding
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrInvisible

internal class ContactViewHolder(private val binding: SearchBarBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        contact: ContactListItem.ContactItem,
        onClick: () -> Unit,
    ) {
        binding.nameTextView.text = contact.fullName()
        binding.checkView.setChecked(checked = contact.isSelected)
        binding.bottomSeparator.visibleOrInvisible(visible = contact.drawSeparator)

        // The flag is flipped on the item itself, so a later bind of this position shows the same
        // state, and the check view is updated directly before onClick runs.
        binding.root.setSafeOnClickListener {
            contact.isSelected = !contact.isSelected
            binding.checkView.setChecked(checked = contact.isSelected)
            onClick()
        }

        // The label is a lambda that reads isSelected each time it is asked for, so it reflects
        // taps made after bind.
        itemView.changeAccessibilityInfo(
            actionLabel = {
                binding.root.resources.getString(
                    if (contact.isSelected) StringIds.selectedLabel else StringIds.unselectedLabel,
                )
            },
        )
    }
}
