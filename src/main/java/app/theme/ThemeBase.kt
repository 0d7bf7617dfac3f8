package app.theme

import com.talsano.surveys.entities.survey.theme.ColorScheme
import fentarel.DeepLinkActions

/**
 * Abstract base bound to a survey [ColorScheme], built on [DeepLinkActions].
 */
abstract class ThemeBase<T : ColorScheme> : DeepLinkActions<T>()
