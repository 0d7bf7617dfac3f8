/*
 * Small static helpers for survey answers: index answers by their possible-answer text, check for
 * exactly three options, and hand one answer to a listener as a network SurveyAnswer.
 */
package app.survey3

import fentarel.AnswerListener
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.infrastructure.network.SurveyAnswer

object SurveyAnswers {

    @JvmStatic
    fun toAnswerMap(answers: List<QuestionPointAnswer>): Map<String, QuestionPointAnswer> {
        val map = HashMap<String, QuestionPointAnswer>(answers.size)
        for (questionPointAnswer in answers) {
            // Keys repeat when two answers share possibleAnswer, and the later one in the list
            // then overwrites the earlier.
            map[questionPointAnswer.possibleAnswer] = questionPointAnswer
        }
        return map
    }

    @JvmStatic
    fun hasThreeOptions(size: Int): Boolean = size == 3

    @JvmStatic
    fun submitAnswer(questionPointAnswer: QuestionPointAnswer, submitListener: AnswerListener) {
        val answer = SurveyAnswer()
        // Only the id and the possible answer are copied over before the listener is called.
        answer.e = questionPointAnswer.id
        answer.c = questionPointAnswer.possibleAnswer
        submitListener.onAnswer(answer)
    }
}
