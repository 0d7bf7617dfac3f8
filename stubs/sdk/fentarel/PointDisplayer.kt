// Stand-in for the talsano surveys SDK's displayer of one survey point (not in the tree; no
// registry serves the SDK): an answer given on a tap is sent at once; the submit button, which
// carries none, sends the screen's answers only when the screen holds them complete.
package fentarel

import com.talsano.surveys.entities.survey.questions.FentaRel
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

class PointDisplayer(val displayEngine: DisplayEngine, val fentaRel: FentaRel) {
    lateinit var content: DeepLinkActions<ColorScheme>

    fun submitAnswer(answer: SurveyAnswer?) {
        if (answer != null) return displayEngine.submit(fentaRel, listOf(answer))
        if (content.isValid()) displayEngine.submit(fentaRel, content.collectAnswers())
    }
}
