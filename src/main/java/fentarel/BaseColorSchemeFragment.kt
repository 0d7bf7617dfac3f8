package fentarel

import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme

/**
 * A survey screen coloured by a [ColorScheme].
 */
abstract class BaseColorSchemeFragment<T : ColorScheme?> : Fragment() {
    abstract fun applyColorScheme(t: T)
}
