package survey3

import com.talsano.surveys.entities.survey.theme.ColorScheme
import fentarel.DeepLinkActions

/**
 * Fragment base bound to a color scheme type; adds no members.
 */
abstract class ColorSchemeHolder<T: ColorScheme> : DeepLinkActions<T>()
