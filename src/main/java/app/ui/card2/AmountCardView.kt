/*
 * A Material card that shows a title and a subtitle from an AvatarRowBinding. amountTitle and
 * amountMessage read and write the two text views directly. The init block applies corner radius,
 * elevation and equal padding on all four sides from dimension resources.
 */
package app.ui.card2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.accessibility3.AmountAccessible
import app.res2.DimenIds
import app.ui.binding.AvatarRowBinding
import com.google.android.material.card.MaterialCardView

class AmountCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs),
    AmountAccessible {

    /**
     * Inflated into this card on first access, which happens through these properties, because
     * init never touches it.
     */
    val binding: AvatarRowBinding by lazy {
        AvatarRowBinding.inflate(LayoutInflater.from(context), this)
    }

    var amountTitle: String
        set(value) = binding.title.setText(value)
        get() = binding.title.text.toString()

    var amountMessage: String
        set(value) = binding.subtitle.setText(value)
        get() = binding.subtitle.text.toString()

    init {
        radius = context.resources.getDimension(DimenIds.cardRadius)
        cardElevation = context.resources.getDimension(DimenIds.cardElevation)
        val paddingValue = context.resources.getDimensionPixelOffset(DimenIds.cardPadding)
        setContentPadding(paddingValue, paddingValue, paddingValue, paddingValue)
    }
}
