// Stand-in for the talsano surveys SDK's request that sends the answers to one question (no
// registry serves the SDK). The fields b (visitor), e (survey id) and d (the survey's uuid) are the
// short names the app's Java calls.
package com.talsano.surveys.infrastructure.network

class AnsweredSurveyStatusRequest {
    @JvmField var b: VisitorDataRequest? = null
    @JvmField var e: String? = null
    @JvmField var d: String? = null
    var questionId: Long? = null
    var answers: List<SurveyAnswer> = emptyList()
        private set

    var visitorData: VisitorDataRequest?
        get() = b
        set(v) { b = v }

    var surveyId: String?
        get() = e
        set(v) { e = v }

    fun setAnswers(answers: List<SurveyAnswer>) {
        this.answers = answers.toList()
    }
}
