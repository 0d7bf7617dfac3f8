/*
 * Records survey answers and "seen" marks for the current visitor in a SurveyDataStore, doing the
 * work in coroutines on an IO dispatcher so each call returns at once. Saving an answer gathers
 * visitor data from the store, bumps the survey's answered count to work out progress, and stores
 * the result as an AnsweredSurveyStatusRequest. Failures are logged, not thrown.
 */
package app.surveys

import app.support.DisplayConfiguration
import app.support.Logger
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.infrastructure.network.AnsweredSurveyStatusRequest
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.VisitorDataRequest
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnswersManager(
    private val persistenceManager: SurveyDataStore,
    private val logger: Logger,
    private val traitsDifferencesProvider: DisplayConfiguration,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    // Share of answered questions in percent, out of answered plus the remaining path
    fun calculateProgress(answeredCount: Int, maxPathLength: Int): Double {
        // With 3 answered and a remaining path of 7 this gives 3 / 10 * 100 = 30.0; if both are 0
        // the division gives NaN.
        return answeredCount.toDouble() / (answeredCount + maxPathLength) * 100
    }

    fun saveAnswer(
        answers: List<SurveyAnswer>,
        answerType: String,
        questionId: Long,
        maxPathLength: Int,
        survey: Survey
    ) {
        // For the "smiley_scale" type every answer's value is cleared before anything is stored.
        if (answerType == "smiley_scale") {
            answers.forEach { it.value = null }
        }

        // The work runs on a new scope with no parent, so the caller never waits and never sees an
        // exception.
        CoroutineScope(ioDispatcher).launch {
            try {
                val visitorRequest = VisitorDataRequest().apply {
                    // Traits are computed from the stored attributes and surveys, not passed in.
                    traits = traitsDifferencesProvider.calculate(persistenceManager.getAttributes(), persistenceManager.getSurveys())
                    visitorId = persistenceManager.getVisitorId()
                    visitorUuid = persistenceManager.getVisitorUuid()
                }

                // Locking on the survey gives concurrent saves for the same survey distinct
                // counts. The increment stays on the survey even if a later step fails.
                val progress = calculateProgress(synchronized(survey) { ++survey.answeredCount }, maxPathLength)
                answers.forEach {
                    it.progress = progress
                }

                val answeredStatus = AnsweredSurveyStatusRequest().apply {
                    visitorData = visitorRequest
                    this.questionId = questionId
                    setAnswers(answers)
                    surveyId = survey.id
                }

                // visitorData holds this same visitorRequest object, so the UUID created here also
                // reaches the status that is stored below.
                if (visitorRequest.visitorUuid == null) {
                    visitorRequest.visitorUuid = UUID.randomUUID().toString()
                    persistenceManager.setVisitorUuid(visitorRequest.visitorUuid)
                }

                persistenceManager.addAnsweredStatus(answeredStatus)
                logger.info("Answer to the question (id: $questionId) has been saved and will be sent.")
            } catch (e: Exception) {
                logger.error(IllegalStateException("Could not save the answer to the question with id: $questionId", e))
            }
        }
    }

    fun markSurveySeen(survey: Survey, date: Date?) {
        CoroutineScope(ioDispatcher).launch {
            try {
                persistenceManager.addSeenSurveyId(survey.id)
                // A survey without settings is treated as not seen-once.
                val isSeenOnce = survey.settings?.isSeenOnce ?: false
                persistenceManager.saveSeenObservation(survey.id, date, isSeenOnce)
                logger.info("`Seen` status of survey ${survey.id} has been saved.")
            } catch (e: Exception) {
                logger.error(IllegalStateException("Could not save the `seen` status of the survey", e))
            }
        }
    }
}
