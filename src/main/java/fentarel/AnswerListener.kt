package fentarel

import com.talsano.surveys.infrastructure.network.SurveyAnswer

/** Takes the answer given on a survey screen. */
fun interface AnswerListener {
    fun onAnswer(answer: SurveyAnswer)
}
