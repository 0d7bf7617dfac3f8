/*
 * Shows a flat list of header letters and contacts. getItemViewType tags each item as a contact
 * (1) or a header (0), and onCreateViewHolder inflates the holder for that number.
 * onBindViewHolder then picks its branch from the holder's class and casts the item to match. The
 * list is shown in the order given.
 */
package contacts.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.SearchBarBinding
import app.ui.binding2.HeaderSectionBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility

internal open class ContactsAdapter(
    val items: List<ContactListItem>,
    val onContactSelected: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object;

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is not a ContactItem, including a HeaderLetter, gets 0 and so becomes a header
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is ContactListItem.ContactItem -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = items[position]
        when (holder) {
            is ContactViewHolder -> {
                // If the item is not a contact, the safe cast skips binding and the holder keeps
                // its previous content.
                val contact = item as? ContactListItem.ContactItem
                contact?.let { holder.bind(contact = it, onClick = onContactSelected) }
            }
            is HeaderViewHolder -> {
                // Header rows are hidden from accessibility services on every bind.
                holder.itemView.disableForAccessibility(disable = true)
                val header = item as? ContactListItem.HeaderLetter
                header?.let { holder.bind(headerLetter = it) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        if (viewType == 1) {
            ContactViewHolder(
                binding =
                    SearchBarBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
            )
        } else {
            HeaderViewHolder(
                binding =
                    HeaderSectionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
            )
        }
}
