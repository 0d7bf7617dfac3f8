// Stand-in for the talsano surveys SDK's API client (no registry serves the SDK): it serves the
// workspace it was given and counts the installed events sent to it.
package com.talsano.surveys.infrastructure.network

import com.talsano.surveys.entities.survey.Survey

class ConfigResponse(val surveys: List<Survey>, val sendInstalled: Boolean)

open class TalsanoApi(var surveys: List<Survey> = emptyList()) {

    var installedSent = 0
        private set

    open fun fetchConfig(): ConfigResponse = ConfigResponse(surveys, installedSent == 0)

    open fun sendInstalled() {
        installedSent++
    }
}
