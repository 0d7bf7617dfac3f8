/*
 * Shows one survey when a listed trigger event arrives, unless disposed or surveys are switched
 * off, and records each attempt's outcome in the shared FailureFlag.
 */
package app.state

import app.survey2.isEnabled
import app.surveys.SurveyManager
import com.talsano.surveys.entities.survey.Survey
import common.Logger

/**
 * Shows its survey when one of the survey's trigger events arrives, until disposed.
 */
class SurveyTrigger(
    private val manager: SurveyManager,
    private val survey: Survey,
    private val config: SurveyConfig,
    private val logger: Logger,
    private val status: FailureFlag
) {
    private var disposed = false

    fun onEvent(eventName: String) {
        // Any failed check returns at once and leaves the flag's last value untouched.
        if (disposed || !config.surveysEnabled || eventName !in survey.triggerEvents || !isEnabled(survey)) return
        try {
            manager.showSurvey(survey)
            status.setFailed(false)
        } catch (e: Exception) {
            // A thrown Exception is logged and not rethrown, so the caller of onEvent does not see
            // it.
            logger.log("Survey ${survey.id} could not be shown: $e")
            status.setFailed(true)
        }
    }

    fun dispose() {
        disposed = true
    }
}
