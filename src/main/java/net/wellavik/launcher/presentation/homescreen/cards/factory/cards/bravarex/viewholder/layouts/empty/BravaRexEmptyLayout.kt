/*
 * Inflates an action row into this view and exposes its texts, button label, background image and
 * button callback as properties, so the empty state is filled by plain assignment.
 */
package net.wellavik.launcher.presentation.homescreen.cards.factory.cards.bravarex.viewholder.layouts.empty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActionRowBinding
import com.bravatec.android.lib.design_system.extension.loadUrl

class BravaRexEmptyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ActionRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Written to subtitleText, while subtitle below goes to titleText. The getter never yields
     * null, because the view holds empty text instead.
     */
    var title: String?
        get() = binding.subtitleText.text.toString()
        set(value) {
            binding.subtitleText.text = value
        }

    var subtitle: String?
        get() = binding.titleText.text.toString()
        set(value) {
            binding.titleText.text = value
        }

    var buttonTitle: String?
        get() = binding.button.text.toString()
        set(value) {
            binding.button.text = value
        }

    var buttonAction: (() -> Unit)? = null

    fun loadBackgroundImage(url: String) {
        binding.imageView.loadUrl(url)
    }

    init {
        // buttonAction is looked up on each click, so it can be set or swapped after construction.
        // When it is null, the click does nothing.
        binding.button.setOnClickListener {
            buttonAction?.invoke()
        }
    }
}
