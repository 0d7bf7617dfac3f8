/*
 * Shows a row with a key on the left, a value on the right and an optional arrow, each
 * configurable from layout attributes. The binding is inflated before the properties are declared.
 * That way any setter call, including those in the init block, writes into views that already
 * exist.
 */
package net.wellavik.planner.ui.views.keyvaluehorizontal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.ui.binding2.ImageTextBinding
import app.res2.Styleable

class KeyValueHorizontalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ImageTextBinding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

    var key: String? = null
        set(value) {
            field = value
            binding.primaryText.text = value
        }

    var value: String? = null
        set(value) {
            field = value
            binding.secondaryText.text = value
        }

    var hasArrow: Boolean = false
        set(value) {
            field = value
            // The arrow is set to gone rather than invisible, so it takes no space when hidden.
            binding.ivArrow.visibleOrGone(field)
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, Styleable.KeyValueHorizontalTranslatable, defStyleAttr, 0)
                .also { styledAttributes ->
                    key = styledAttributes.getString(Styleable.left_stringid)
                    // Inside this lambda, value names the property, so this assignment goes
                    // through its setter into secondaryText.
                    value = styledAttributes.getString(Styleable.right_stringid)
                    hasArrow = styledAttributes.getBoolean(Styleable.has_arrow, false)
                    styledAttributes.recycle()
                }
        }
    }
}
