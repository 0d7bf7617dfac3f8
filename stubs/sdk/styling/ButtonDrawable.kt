// Stand-in for the talsano surveys SDK's drawables of its classic theme (no registry serves the
// SDK): the answer rows' radio or check box (outlined, filled with the accent colour when
// checked), their texts' colours (the accent's when selected) and the comment field's underline.
package styling

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme

open class ButtonDrawable(context: Context, colorScheme: ClassicColorScheme, shape: Int) : StateListDrawable() {
    init {
        val size = (20 * context.resources.displayMetrics.density).toInt()
        fun box(fill: Int) = GradientDrawable().apply {
            this.shape = shape
            setSize(size, size)
            setColor(fill)
            setStroke(size / 10, colorScheme.accent)
        }
        addState(intArrayOf(android.R.attr.state_checked), box(colorScheme.accent))
        addState(intArrayOf(), box(Color.TRANSPARENT))
    }
}

class SingleSelectButtonDrawable(context: Context, colorScheme: ClassicColorScheme) :
    ButtonDrawable(context, colorScheme, GradientDrawable.OVAL)

class MultiSelectButtonDrawable(context: Context, colorScheme: ClassicColorScheme) :
    ButtonDrawable(context, colorScheme, GradientDrawable.RECTANGLE)

class TextColorStateList(colorScheme: ClassicColorScheme) : ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
    intArrayOf(colorScheme.textAccent, colorScheme.textPrimary)
)

class EditTextBackground(context: Context, colorScheme: ClassicColorScheme) : GradientDrawable() {
    init {
        setColor(colorScheme.backgroundPrimary)
        setStroke((context.resources.displayMetrics.density).toInt(), colorScheme.accent)
    }
}
