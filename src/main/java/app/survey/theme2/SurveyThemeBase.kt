/*
 * Abstract DeepLinkActions subclass whose type parameter must be a ColorScheme.
 */
package app.survey.theme2

import com.talsano.surveys.entities.survey.theme.ColorScheme

import fentarel.DeepLinkActions

abstract class SurveyThemeBase<T : ColorScheme> : DeepLinkActions<T>()
