/*
 * An image view that acts as a checkbox, with fixed square drawables and no animation: setChecked
 * stores the flag and swaps the image in one step. It reads its two content descriptions from the
 * CheckView styleable.
 */
package net.wellavik.planner.ui.views.check

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatImageView
import app.res2.DrawableIds
import app.res2.Styleable

class SquareCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var isChecked = false
    var checkedContentDescription: String? = null
    var uncheckedContentDescription: String? = null

    init {
        // Runs before the attributes are read and sets the unchecked square image; attributes
        // cannot change the drawables here.
        setChecked(false)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.CheckView, defStyleAttr, 0)
            checkedContentDescription = typedArray.getString(Styleable.checkedContentDescription)
            uncheckedContentDescription = typedArray.getString(Styleable.uncheckedContentDescription)
            typedArray.recycle()
        }
    }

    fun isChecked() = isChecked

    fun setChecked(checked: Boolean) {
        isChecked = checked
        setImageResource(
            when (checked) {
                true -> DrawableIds.squareChecked
                false -> DrawableIds.squareUnchecked
            }
        )
    }

    /**
     * Reported as a CheckBox so that accessibility services announce it as one.
     */
    override fun getAccessibilityClassName(): CharSequence = CheckBox::class.java.name
}
