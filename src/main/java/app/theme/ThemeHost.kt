package app.theme

import com.talsano.surveys.entities.survey.theme.ColorScheme
import fentarel.BaseColorSchemeFragment

/**
 * Abstract base bound to a survey [ColorScheme], built on [BaseColorSchemeFragment].
 */
abstract class ThemeHost<T : ColorScheme> : BaseColorSchemeFragment<T>()
