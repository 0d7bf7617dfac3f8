/*
 * Pairs a survey id with its set of status requests, both reassignable after construction and also
 * returned through a() and b().
 */
package com.talsano.surveys.infrastructure.network

internal class AnsweredSurveyStatusRequestSet {
    var surveyId: String
    var requests: Set<AnsweredSurveyStatusRequest>

    internal constructor(id: String, requests: Set<AnsweredSurveyStatusRequest>) {
        this.surveyId = id
        this.requests = requests
    }

    // The short names the app calls.
    fun a(): String = surveyId

    fun b(): Set<AnsweredSurveyStatusRequest> = requests
}
