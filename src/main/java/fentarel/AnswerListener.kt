package fentarel

import com.talsano.surveys.infrastructure.network.SurveyAnswer

/** Takes the answer given on a survey screen; null: the screen's own answers, once complete. */
fun interface AnswerListener {
    fun onAnswer(answer: SurveyAnswer?)
}
