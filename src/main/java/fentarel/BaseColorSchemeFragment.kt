package fentarel

import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme

/**
 * A survey screen coloured by a [ColorScheme]; the answer given on it goes to [answerListener].
 */
abstract class BaseColorSchemeFragment<T : ColorScheme?> : Fragment() {
    @JvmField
    var answerListener: AnswerListener? = null

    abstract fun applyColorScheme(t: T)
}
