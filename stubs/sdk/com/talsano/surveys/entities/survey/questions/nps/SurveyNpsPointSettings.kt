// Stand-in for the talsano surveys SDK's settings of an NPS question (no registry serves the SDK):
// the descriptions of its lowest and highest score.
package com.talsano.surveys.entities.survey.questions.nps

class SurveyNpsPointSettings(val lowestDescription: String?, val highestDescription: String?) {
    // The short names the app calls.
    fun c(): String? = lowestDescription

    fun d(): String? = highestDescription
}
