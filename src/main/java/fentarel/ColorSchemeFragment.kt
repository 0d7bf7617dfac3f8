package fentarel

import com.talsano.surveys.entities.survey.theme.ColorScheme

/**
 *  Base for fragments styled with a color scheme of type [T].
 */
internal abstract class ColorSchemeFragment<T : ColorScheme?> : BaseColorSchemeFragment<T>() {
    
}
