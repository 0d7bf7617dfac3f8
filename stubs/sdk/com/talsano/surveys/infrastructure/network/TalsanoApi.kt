// Stand-in for the talsano surveys SDK's API client (no registry serves the SDK): it serves the
// surveys named by the settings "planner.surveys.<survey id>" = the event that shows it (system
// properties, as the app's other settings) and those put in [surveys], counts the installed events
// sent to it, and keeps the answers and seen statuses sent to it.
package com.talsano.surveys.infrastructure.network

import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import java.util.concurrent.CopyOnWriteArrayList

class ConfigResponse(val surveys: List<Survey>, val sendInstalled: Boolean)

open class TalsanoApi {

    var installedSent = 0
        private set

    // Read by the SDK's config thread while a test adds or clears them.
    val surveys = CopyOnWriteArrayList<Survey>()
    // Sent from the SDK's sync thread while a test reads them.
    val answers = CopyOnWriteArrayList<AnsweredSurveyStatusRequest>()
    val seen = CopyOnWriteArrayList<String>()

    open fun fetchConfig(): ConfigResponse {
        val surveys = System.getProperties().stringPropertyNames()
            .filter { it.startsWith(PREFIX) }
            .sorted()
            .map { Survey(it.removePrefix(PREFIX), SurveySettings(), listOf(System.getProperty(it))) }
        return ConfigResponse(surveys + this.surveys, installedSent == 0)
    }

    // The short names the app calls: b fetches the visitor's uuid, c sends a survey's seen status,
    // d the answers to one question.
    @Throws(HttpException::class)
    open fun b(visitorId: Long?): SendSurveyStatusResponse =
        SendSurveyStatusResponse(SendSurveyStatusResponse.Visitor("visitor-$visitorId"))

    @Synchronized
    @Throws(HttpException::class)
    open fun c(surveyId: String, seen: Boolean) {
        this.seen.add(surveyId)
    }

    @Synchronized
    @Throws(HttpException::class)
    open fun d(request: AnsweredSurveyStatusRequest) {
        answers.add(request)
    }

    open fun sendInstalled() {
        installedSent++
    }

    private companion object {
        const val PREFIX = "planner.surveys."
    }
}
