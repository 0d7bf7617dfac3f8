/*
 * Header layout for the deals card that inflates CardHeaderBinding into itself. It exposes two
 * text properties and an image URL that loads into the icon when set.
 */
package net.wellavik.launcher.presentation.homescreen.cards.factory.cards.deals.viewholder.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardHeaderBinding
import com.bravatec.android.lib.design_system.extension.loadUrl

class DealsCheckMarkLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CardHeaderBinding =
        CardHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * title maps to the binding's subtitle view and subtitle maps to its title view. Each getter
     * returns that view's current text.
     */
    var title: String?
        get() = binding.subtitle.text.toString()
        set(text) {
            binding.subtitle.text = text
        }

    var subtitle: String?
        get() = binding.title.text.toString()
        set(text) {
            binding.title.text = text
        }
    var imageUrl: String? = null
        set(value) {
            field = value
            // A non-null URL starts a load into iconImage right away. Setting null only stores the
            // value and leaves the image that is already shown.
            if (value != null) {
                binding.iconImage.loadUrl(value)
            }
        }
}
