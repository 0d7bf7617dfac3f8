// Stand-in for the talsano surveys SDK's API client (no registry serves the SDK): it serves the
// surveys named by the settings "planner.surveys.<survey id>" = the event that shows it (system
// properties, as the app's other settings) and counts the installed events sent to it.
package com.talsano.surveys.infrastructure.network

import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings

class ConfigResponse(val surveys: List<Survey>, val sendInstalled: Boolean)

open class TalsanoApi {

    var installedSent = 0
        private set

    open fun fetchConfig(): ConfigResponse {
        val surveys = System.getProperties().stringPropertyNames()
            .filter { it.startsWith(PREFIX) }
            .sorted()
            .map { Survey(it.removePrefix(PREFIX), SurveySettings(), listOf(System.getProperty(it))) }
        return ConfigResponse(surveys, installedSent == 0)
    }

    open fun sendInstalled() {
        installedSent++
    }

    private companion object {
        const val PREFIX = "planner.surveys."
    }
}
