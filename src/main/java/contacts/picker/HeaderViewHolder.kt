/*
 * Shows a section header letter, uppercased with the root locale so the result does not depend on
 * the device language.
 */
package contacts.picker

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.HeaderSectionBinding
import java.util.Locale

internal class HeaderViewHolder(private val binding: HeaderSectionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(headerLetter: ContactListItem.HeaderLetter) {
        binding.letterTextView.text = headerLetter.letter.uppercase(Locale.ROOT)
    }
}
