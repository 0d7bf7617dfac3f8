/*
 * Survey theme for the classic color scheme, whose applyColorScheme accepts any scheme and does
 * nothing with it.
 */
package app.survey.theme

import app.theme.ThemeBase
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme

abstract class ClassicSurveyTheme : ThemeBase<ClassicColorScheme>() {

    override fun applyColorScheme(colorScheme: ClassicColorScheme) = Unit
}
