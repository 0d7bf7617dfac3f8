// Stand-in for the talsano surveys SDK's styling of its micro theme's buttons (no registry serves
// the SDK): a button filled with the answers' colour, its text in the colour that contrasts with it.
package theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.color.ColorUtils
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

object ThemeStyler {
    fun submitTextColors(colorScheme: MicroColorScheme): Int = ColorUtils.contrastingTextColor(colorScheme.answerColor)

    fun submitBackground(context: Context?, colorScheme: MicroColorScheme): Drawable = buttonBackground(context, colorScheme)

    fun buttonBackground(context: Context?, colorScheme: MicroColorScheme): Drawable =
        GradientDrawable().apply { setColor(colorScheme.answerColor) }
}
