/*
 * Shows a disclaimer icon and text inflated from one layout, with colors and text set by separate
 * calls that can come in any order. applyColorScheme takes every color from the scheme's answer
 * color. It gives a translucent tint for the container background, a solid tint for the icon and
 * the text color for the label.
 */
package talsano.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.color.ColorUtils
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import res.Id
import res.Layout

/**
 * Compound view that contains the disclaimer icon and label.
 */
class DisclaimerView constructor(context: Context, attrsSet: AttributeSet? = null, defStyleAttrs: Int = 0) :
    FrameLayout(context, attrsSet, defStyleAttrs) {

    private val disclaimerContainer: View
    private val disclaimerIcon: ImageView
    private val disclaimerLabel: TextView

    init {
        val view = inflate(context, Layout.disclaimer_view, this)

        disclaimerContainer = view.findViewById(Id.disclaimer_container)
        disclaimerIcon = view.findViewById(Id.disclaimer_icon)
        disclaimerLabel = view.findViewById(Id.disclaimer_label)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // Same translucent answer color as the CheckboxInputView container, so the two backgrounds
        // match under one scheme.
        val backgroundColor = ColorUtils.withAlpha(colorScheme.answerColor, MicroColorControlOpacity.AnswerBackground.opacity)
        val blendMode = BlendModeCompat.SRC_IN
        val backgroundColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backgroundColor, blendMode)
        disclaimerContainer.background.colorFilter = backgroundColorFilter
        // SRC_IN keeps the icon's outline from its alpha and fills it entirely with the opaque
        // answer color.
        val textColorDrawable = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.answerColor, blendMode)
        disclaimerIcon.colorFilter = textColorDrawable
        disclaimerLabel.setTextColor(colorScheme.answerColor)
    }

    fun setDisclaimerLabel(label: String?) {
        // A null label clears any previous text rather than keeping it.
        disclaimerLabel.text = label.orEmpty()
    }
}
