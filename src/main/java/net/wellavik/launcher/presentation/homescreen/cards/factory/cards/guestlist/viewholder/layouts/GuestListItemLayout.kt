/*
 * Inflates a card item into this view and maps its text and icon views to properties, so a
 * guest-list entry is filled by assignment. The icon can come from an XML attribute at
 * construction, from a Drawable or from a URL. drawable and imageUrl share one ImageView, so
 * whichever is set last is shown.
 */
package net.wellavik.launcher.presentation.homescreen.cards.factory.cards.guestlist.viewholder.layouts

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardItemBinding
import resources.R
import com.bravatec.android.lib.design_system.extension.loadUrl

class GuestListItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CardItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The counter is stored in title and the title in subtitle, so the property names do
     * not match the view names.
     */
    var counter: String?
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    /**
     * Backed by the subtitle view, following the swap described on counter.
     */
    var title: String?
        get() = binding.subtitle.text.toString()
        set(value) {
            binding.subtitle.text = value
        }

    var drawable: Drawable?
        get() = binding.iconImage.drawable
        set(value) {
            binding.iconImage.setImageDrawable(value)
        }

    var imageUrl: String? = null
        set(value) {
            field = value
            // A null URL keeps whatever image is already shown rather than clearing the icon.
            value?.let {
                binding.iconImage.loadUrl(it)
            }
        }

    init {
        attrs?.let {
            // Runs only when the view is built with attributes. A missing stl_drawable gives null,
            // which clears the icon, and the typed array is recycled right after reading.
            with(context.obtainStyledAttributes(it, R.styleable.GuestListItemLayout, defStyleAttr, 0)) {
                drawable = getDrawable(R.styleable.GuestListItemLayout_stl_drawable)
                recycle()
            }
        }
    }
}
