// Stand-in for the talsano surveys SDK's request that sends the answers to one question (no
// registry serves the SDK).
package com.talsano.surveys.infrastructure.network

class AnsweredSurveyStatusRequest {
    var visitorData: VisitorDataRequest? = null
    var questionId: Long? = null
    var surveyId: String? = null
    var answers: List<SurveyAnswer> = emptyList()
        private set

    fun setAnswers(answers: List<SurveyAnswer>) {
        this.answers = answers.toList()
    }
}
