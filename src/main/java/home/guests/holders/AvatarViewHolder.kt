/*
 * Binds one guest avatar row: a color tint, an image, and a name that also supplies the avatar's
 * initial.
 */
package home.guests.holders

import android.content.res.ColorStateList
import androidx.recyclerview.widget.RecyclerView
import app.res.StringIds
import app.ui.binding3.AvatarBinding
import java.util.Locale

class AvatarViewHolder(private val viewBinding: AvatarBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    // State of the list item

    private var name: String? = null
    private var color: Int? = null

    // Setter that bind the data to the UI
    fun setColor(value: Int?) = with(viewBinding, {
        avatar.setColor(value?.let { ColorStateList.valueOf(it) })
        color = value
    })

    fun setImageUrl(value: String?) = with(viewBinding, {
        avatar.setImageUrl(value)
    })

    /**
     * Inside with, name is the binding's view, so the field needs the qualified write; the initial
     * is the first character uppercased, e.g. "anna" gives "A", and null or empty gives none.
     */
    fun bindName(value: String?) = with(viewBinding, {
        name.text = itemView.context.getString(StringIds.guestNameFormat, value)
        avatar.setLetter(value?.firstOrNull()?.toString()?.uppercase(Locale.getDefault()))
        this@AvatarViewHolder.name = value
    })
}
