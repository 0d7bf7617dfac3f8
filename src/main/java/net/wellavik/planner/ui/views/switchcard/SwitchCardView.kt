/*
 * Shows a card with a title, a subtitle, a switch and an optional content area. Init takes the
 * card's radius, elevation and padding from dimension resources, then applies the XML title,
 * subtitle and checked state. A checked change reaches onCheckedChanged once, whether the user
 * toggles the switch or code assigns cardChecked. The setter calls the listener itself and mutes
 * the switch's own listener while it updates the switch.
 */
package net.wellavik.planner.ui.views.switchcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.ui.binding2.SwitchRowBinding
import app.res2.DimenIds
import app.res2.Styleable

class SwitchCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: SwitchRowBinding =
        SwitchRowBinding.inflate(LayoutInflater.from(context), this)

    var onCheckedChanged: ((Boolean) -> Unit)? = null

    /**
     * While false, switch toggles are not forwarded; only the cardChecked setter clears it, and
     * only while it updates the switch.
     */
    private var notifyFromSwitch = true

    var title: String? = null
        set(value) {
            field = value
            binding.titleView.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            binding.subtitleView.text = value
        }

    init {
        val radius = context.resources.getDimension(DimenIds.cardRadius)
        setRadius(radius)
        val elevation = context.resources.getDimension(DimenIds.cardElevation)
        setCardElevation(elevation)
        val contentPadding = context.resources.getDimension(DimenIds.cardPadding).toInt()
        setContentPadding(contentPadding, contentPadding, contentPadding, contentPadding)

        attrs?.let {
            val array = context.obtainStyledAttributes(attrs, Styleable.SwitchCardView, defStyleAttr, 0)

            title = array.getString(Styleable.SwitchCardView_title)
            subtitle = array.getString(Styleable.SwitchCardView_subtitle)
            // Assigned before the switch listener is attached and before onCheckedChanged can be
            // set, so the initial state never notifies.
            cardChecked = array.getBoolean(Styleable.SwitchCardView_checked, false)

            array.recycle()
        }

        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            if (notifyFromSwitch) onCheckedChanged?.invoke(isChecked)
        }
    }

    /**
     * Replaces any earlier content; null empties the container and hides it.
     */
    fun setContent(view: View?) {
        binding.container.removeAllViews()
        view?.let { binding.container.addView(it) }
        binding.container.visibleOrGone(view != null)
    }

    var cardChecked: Boolean
        get() = binding.switchView.isChecked
        set(value) {
            // The listener fires only on a real change: assigning true to an already checked card
            // calls nothing.
            onCheckedChanged?.let { listener ->
                if (value != binding.switchView.isChecked) {
                    listener(value)
                }
            }
            // Mutes the switch listener so the same change is not reported a second time.
            notifyFromSwitch = false
            binding.switchView.isChecked = value
            notifyFromSwitch = true
        }
}
