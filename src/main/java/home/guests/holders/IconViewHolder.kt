/*
 * Binds an icon-and-text list row with an optional leading icon and a separately toggled
 * navigation icon.
 */
package home.guests.holders

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.IconTextItemBinding
import com.bravatec.android.lib.android.extensions.visibleOrGone

class IconViewHolder(private val viewBinding: IconTextItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    fun setIcon(value: Drawable?) = with(viewBinding, {
        // A null drawable hides the leading icon instead of leaving an empty slot.
        leftIcon.visibleOrGone(value != null)
        leftIcon.setImageDrawable(value)
    })

    fun setNavigationIconVisible(value: Boolean) = with(viewBinding, {
        navigationIcon.visibleOrGone(value)
    })

    fun setLabel(value: String) = with(viewBinding, {
        title.text = value
    })

}
