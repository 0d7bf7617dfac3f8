// Stand-in for the talsano surveys SDK's display engine (not in the tree; no registry serves the
// SDK): it shows the points of a survey one after another on its SurveyActivity (on the micro
// theme, on its card with the survey's header and the powered-by footer), each on the app's
// screen for its kind (single and multiple choice and forms among them; a single choice of the
// classic theme on that theme's screen and button), with the submit button below the screens answered through it; it saves the
// answers given (the SDK's AnswersManager, whose sync sends them) and closes after the last point.
package fentarel

import androidx.fragment.app.FragmentActivity
import app.survey.cta.MicroCtaContentFragment
import app.survey.form.SurveyFormFragment
import app.survey.cta.MicroCtaFooterFragment
import app.survey.nps.NpsSurveyFragment
import com.talsano.surveys.Surveys
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.FentaRel
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaFentaRel
import com.talsano.surveys.entities.survey.questions.form.SurveyFormFentaRel
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import net.wellavik.launcher.R
import survey.ctapoint.FentaRelFragment
import survey.points.ui.PointQuestionFragment
import survey.question.MultipleQuestionFragment
import survey2.QuestionDateFragment
import survey4.SmileyScaleFragment

class DisplayEngine(
    val survey: Survey,
    private val activity: FragmentActivity,
    private val contentId: Int,
    private val endId: Int
) {
    private var index = 0
    private val hideFooter = false
    val imageLoader = ImageLoader()

    fun colorScheme(): ColorScheme = survey.colorScheme

    fun shouldHideFooter() = hideFooter

    // The share of the survey's points reached with this one.
    fun currentProgress(point: FentaRel?): Float = (survey.points.indexOf(point) + 1f) / survey.points.size

    fun start() = showPoint(0)

    @Suppress("UNCHECKED_CAST")
    private fun showPoint(position: Int) {
        val point = survey.points.getOrNull(position) ?: return close()
        index = position
        val displayer = PointDisplayer(this, point)
        val content = contentFor(point) as DeepLinkActions<ColorScheme>
        val end = endFor(point, content)
        if (end is ColorSchemeFragment<*>) end.pointDisplayer = displayer
        if (end is ClassicSubmitFragment) end.pointDisplayer = displayer
        displayer.content = content
        displayer.end = end
        // A call-to-action's button is a screen of its own, answered as its content is.
        for (screen in listOfNotNull(content, end as? DeepLinkActions<ColorScheme>)) {
            screen.scheme = survey.colorScheme
            screen.answerListener = AnswerListener { displayer.submitAnswer(it) }
            screen.validationListener = ValidationListener { (end as? ColorSchemeFragment<*>)?.updateSubmitState(it) }
        }
        val fragments = activity.supportFragmentManager
        if (survey.colorScheme is MicroColorScheme) {
            val card = MicroFentaRelFragment().apply { bindPointDisplayer(displayer) }
            return fragments.beginTransaction().replace(contentId, card).commitNow()
        }
        // The button first: the screen tells it at once whether its answer is complete.
        if (end != null) fragments.beginTransaction().replace(endId, end).commitNow()
        else fragments.findFragmentById(endId)?.let { fragments.beginTransaction().remove(it).commitNow() }
        fragments.beginTransaction().replace(contentId, content).commitNow()
    }

    private fun contentFor(point: FentaRel): DeepLinkActions<*> = when (point) {
        is SurveyNpsFentaRel -> NpsSurveyFragment.Factory.newInstance(point)
        is SurveyCtaFentaRel -> MicroCtaContentFragment.Factory.newInstance(point)
        is SurveyFormFentaRel -> SurveyFormFragment.Factory.newInstance(point)
        is SurveyQuestionFentaRel -> when (point.answerType) {
            "date" -> QuestionDateFragment.Factory.newInstance(point)
            "smiley_scale" -> SmileyScaleFragment.Factory.newInstance(point)
            "single" -> if (survey.colorScheme is ClassicColorScheme) PointQuestionFragment.newInstance(point)
                else FentaRelFragment.Factory.newInstance(point)
            "multiple" -> MultipleQuestionFragment.Factory.newInstance(point)
            else -> throw IllegalArgumentException("No screen for ${point.answerType}")
        }
        else -> throw IllegalArgumentException("No screen for $point")
    }

    // Answered on a tap (NPS, smiley scale): no button; a call-to-action: its own button.
    private fun endFor(point: FentaRel, content: DeepLinkActions<*>) = when {
        point is SurveyNpsFentaRel || content is SmileyScaleFragment -> null
        point is SurveyCtaFentaRel -> MicroCtaFooterFragment.Factory.newInstance(point, hideFooter)
        survey.colorScheme is ClassicColorScheme -> ClassicSubmitFragment()
        else -> SubmitButtonFragment.Factory.newInstance(
            activity.getString(R.string.survey_submit), hideFooter, SubmitValidationType.DISABLED
        )
    }

    fun submit(point: FentaRel, answers: List<SurveyAnswer>) {
        Surveys.answersManager?.saveAnswer(answers, answerType(point), point.id, survey.points.size - index - 1, survey)
        showPoint(index + 1)
    }

    private fun answerType(point: FentaRel) = when (point) {
        is SurveyQuestionFentaRel -> point.answerType
        is SurveyNpsFentaRel -> "nps"
        is SurveyCtaFentaRel -> "cta"
        else -> "form"
    }

    fun close() {
        Surveys.presenter.close()
        activity.finish()
    }
}
