/*
 * Generic base that adds nothing to DeepLinkActions beyond naming its ColorScheme type.
 */
package app.survey.cta

import com.talsano.surveys.entities.survey.theme.ColorScheme
import fentarel.DeepLinkActions

abstract class ThemedFragment<T : ColorScheme> : DeepLinkActions<T>() {
}
