/*
 * Card showing an event's title, HTML message, date and guest count. Card radius, elevation and
 * equal padding come from dimension resources at construction. The title, date and guest rows hide
 * themselves when their value is empty or null.
 */
package chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.res2.DimenIds
import app.ui.binding2.FieldsBinding
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.android.extensions.visibleOrGone

class EventCardView(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {
    /**
     * Inflated into this card the first time a property is touched, not in init.
     */
    private val binding: FieldsBinding by lazy {
        FieldsBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        radius = context.resources.getDimension(DimenIds.cardRadius)
        cardElevation = context.resources.getDimension(DimenIds.cardElevation)
        context.resources.getDimensionPixelOffset(DimenIds.cardPadding).let { dimen ->
            setContentPadding(dimen, dimen, dimen, dimen)
        }
    }

    var title: String
        get() = binding.caption.text.toString()
        set(value) {
            binding.caption.apply {
                visibleOrGone(value.isNotEmpty())
                text = value
            }
        }

    var message: String
        get() = binding.label.text.toString()
        set(value) {
            binding.label.html(value)
        }

    var eventDate: String? = null
        set(value) {
            field = value
            binding.firstField.apply {
                subtitle = value
                // Hidden for both null and empty strings.
                visibleOrGone(value.isNullOrEmpty().not())
            }
        }

    var guestsCount: Int? = null
        set(value) {
            field = value
            binding.secondField.apply {
                // A null count becomes the text "null", but the row is hidden in that case.
                subtitle = value.toString()
                visibleOrGone(value != null)
            }
        }
}
