package fentarel

import com.talsano.surveys.entities.survey.Survey

/**
 * Holds the survey on display; one at a time, until it is closed.
 */
class SurveyPresenter {
    var currentSurvey: Survey? = null
        private set

    fun isDisplaying(): Boolean = currentSurvey != null

    // Opens the survey's screens; the survey library sets it.
    var display: (Survey) -> Unit = {}

    fun show(survey: Survey) {
        currentSurvey = survey
        display(survey)
    }

    fun close() {
        currentSurvey = null
    }
}
