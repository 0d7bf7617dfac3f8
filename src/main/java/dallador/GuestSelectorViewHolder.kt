/*
 * Holds one guest row and writes each property straight into its view binding from the property's
 * setter, so rebinding a recycled holder overwrites the title, icon, colours and divider. The
 * title setter replaces a null or empty value with a fallback string and sets or clears the
 * content description. isHover drives the text tint and icon tint through two private colour
 * properties. isSelected colours the divider, and isLastItem only stores its flag.
 */
package dallador

import android.graphics.PorterDuff
import androidx.recyclerview.widget.RecyclerView
import binding4.ItemBridaVexItemBinding
import com.bravatec.android.lib.android.extensions.color
import resources3.ColorIds
import app.resources3.StringRes

class GuestSelectorViewHolder(private val binding: ItemBridaVexItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    var textTitle: String? = null
        set(value) {
            // The field stores the fallback text, so the getter returns what is shown rather than
            // the raw value.
            field = if (value.isNullOrEmpty()) {
                itemView.context.getString(StringRes.emptyTitle)
            } else {
                value
            }
            binding.textTitle.text = field
            // This sets the description only for the described title; a holder rebound to another
            // title has its description cleared.
            if (binding.textTitle.resources.getString(StringRes.describedTitle) == field) {
                binding.textTitle.contentDescription =
                    binding.textTitle.resources.getString(StringRes.describedTitleContentDescription)
            } else {
                binding.textTitle.contentDescription = null
            }
        }

    var icon: Int? = null
        set(value) {
            field = value
            // Null clears the image, so a recycled holder does not keep an earlier icon.
            if (value != null) {
                binding.imageIcon.setImageResource(value)
            } else {
                binding.imageIcon.setImageDrawable(null)
            }
        }

    /**
     * This code only stores the flag and never reads it.
     */
    var isLastItem: Boolean = false

    /**
     * The getter reads the colour back from the TextView instead of a backing field.
     */
    private var textTitleColor: Int
        get() = binding.textTitle.currentTextColor
        set(value) {
            binding.textTitle.setTextColor(value)
        }

    var isHover: Boolean = false
        set(value) {
            field = value
            itemView.context.run {
                textTitleColor = if (value) {
                    this.color(ColorIds.hoverText)
                } else {
                    this.color(ColorIds.defaultText)
                }
                iconColor = if (value) {
                    this.color(ColorIds.hoverIcon)
                } else {
                    this.color(ColorIds.defaultIcon)
                }
            }
        }

    private var iconColor: Int? = null
        set(value) {
            // Null leaves any existing filter in place. SRC_IN tints the icon with the colour
            // while keeping the icon's alpha.
            if (value != null) {
                binding.imageIcon.setColorFilter(value, PorterDuff.Mode.SRC_IN)
            }
            field = value
        }

    var isSelected: Boolean = false
        set(value) {
            field = value
            // A holder that is not selected gets a transparent divider, so a reused row loses its
            // earlier highlight.
            binding.divider.setBackgroundColor(
                itemView.context.color(
                    if (value) {
                        ColorIds.selectedBackground
                    } else {
                        android.R.color.transparent
                    }
                )
            )
        }
}
