/*
 * Abstract DeepLinkActions base whose type parameter must be a non-null ColorScheme subtype.
 */
package app.survey3

import fentarel.DeepLinkActions
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class SurveyColorSchemeBase<T : ColorScheme> : DeepLinkActions<T>()
