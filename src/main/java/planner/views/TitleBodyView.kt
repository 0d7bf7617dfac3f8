/*
 * A vertical LinearLayout that inflates its own title and body into itself and sets their text
 * when asked.
 */
package planner.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import planner.ui.binding.TitleBodyBinding

/**
 * A title over a body text, as the content of a card.
 */
class TitleBodyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Runs before the init block, because property initializers and init blocks run in declaration
     * order, so the children exist before orientation is set.
     */
    val viewBinding: TitleBodyBinding = TitleBodyBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun setTitle(title: String?) {
        viewBinding.tvTitle.text = title
    }

    fun setBody(body: String?) {
        viewBinding.tvBody.text = body
    }
}
