package survey.theme2

import com.talsano.surveys.entities.survey.theme.ColorScheme
import fentarel.DeepLinkActions

/**
 * Abstract base typed by a [ColorScheme]
 */
abstract class SurveyThemeBase<T : ColorScheme>: DeepLinkActions<T>()
