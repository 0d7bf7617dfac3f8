// Stand-in for the talsano surveys SDK's drawables of its micro theme's selection controls (no
// registry serves the SDK): the control's box in the answers' colour, filled when checked.
package drawables

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

object SelectionDrawables {

    fun getControlCheckDrawable(colorScheme: MicroColorScheme): Drawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_checked), GradientDrawable().apply { setColor(colorScheme.answerColor) })
        addState(intArrayOf(), GradientDrawable().apply { setColor(Color.TRANSPARENT) })
    }

    fun getControlDrawable(context: Context, colorScheme: MicroColorScheme, type: MicroTalsanoSelectionType): Drawable =
        GradientDrawable().apply {
            shape = if (type == MicroTalsanoSelectionType.Radio) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            val size = (20 * context.resources.displayMetrics.density).toInt()
            setSize(size, size)
            setStroke(size / 10, colorScheme.answerColor)
        }
}
