/*
 * Holds one card row built on ErrorCardBinding, with setters that push texts and an image URL into
 * the bound views. setState hands a CardState to the animator view and then resets the message
 * width. The retina and wide-density flags are fixed for the holder's life.
 */
package app.feed.card

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ErrorCardBinding
import app.homescreen.CardState
import com.bravatec.android.lib.design_system.extension.loadUrl

class CardViewHolder(
    private val viewBinding: ErrorCardBinding,
    val trackingEvent: String,
    private val isRetina: Boolean,
    private val isWideDensityScreen: Boolean
) : RecyclerView.ViewHolder(viewBinding.root) {

    private var imageUrl: String? = null
    private var state: CardState = CardState.Idle

    var clickAction: (() -> Unit)? = null

    init {
        // The listener reads clickAction only when tapped, so a null action ignores the tap and
        // rebinding just reassigns the field.
        viewBinding.button.setOnClickListener { clickAction?.invoke() }
    }

    fun setTitle(title: String?) {
        viewBinding.titleView.text = title
    }

    fun setSubtitle(subtitle: String?) {
        viewBinding.messageView.text = subtitle
    }

    fun setFooter(footer: String?) {
        viewBinding.actionView.text = footer
    }

    fun setButtonText(text: String?) {
        viewBinding.button.text = text
    }

    fun setImageUrl(url: String?) {
        imageUrl = url
        // Clearing the drawable on a null URL stops a recycled holder from still showing the
        // previous card's image.
        if (url != null) viewBinding.image.loadUrl(url) else viewBinding.image.setImageDrawable(null)
    }

    fun setState(state: CardState) {
        this.state = state
        viewBinding.animator.state = state
        // The message width is set again on every state change, using 0.6 on wide-density screens
        // and 0.7 otherwise.
        updateLayout(viewBinding.messageView)
    }

    fun updateLayout(textView: TextView) {
        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        // Wide-density screens get a smaller constraint percentage
        layoutParams.matchConstraintPercentWidth = if (isWideDensityScreen) 0.6f else 0.7f
        // Assigning the params back lets the view request a layout, so the changed percentage
        // takes effect.
        textView.layoutParams = layoutParams
    }

    fun setActionListener(listener: (() -> Unit)?) {
        // This goes to the error layout's own action, not to the button's clickAction.
        viewBinding.errorLayout.action = listener
    }

    fun isRetina(): Boolean = isRetina
}
