/*
 * Implements the colour scheme callback for a nullable MicroColorScheme as a no-op, so every
 * scheme is ignored.
 */
package survey4

import app.survey3.SurveyColorSchemeComponent
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class MicroColorSchemeListenerAdapter : SurveyColorSchemeComponent<MicroColorScheme?>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme?) {}
}
