/*
 * Abstract fragment base typed by a ColorScheme that may be null.
 */
package app.survey3

import fentarel.BaseColorSchemeFragment
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class SurveyColorSchemeComponent<T : ColorScheme?> : BaseColorSchemeFragment<T>()
