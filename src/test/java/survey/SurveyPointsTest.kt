package survey

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.talsano.surveys.Surveys
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaFentaRel
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings
import com.talsano.surveys.presentation.SurveyActivity
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A survey's smiley-scale question and call-to-action point, each on its screen: the face tapped
 * and the call-to-action's button reach the survey service, and the survey closes after its last point.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyPointsTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun smileyAndCallToActionAnswered() {
        Surveys.presenter.close()
        awaitMain { Surveys.store!!.workspace?.surveys?.any { it.id == "vendors-rating" } == true }
        Surveys.sendEvent("vendors_rated")
        val screen = Robolectric.buildActivity(SurveyActivity::class.java).setup().get()

        assertEquals("Poor", screen.findViewById<TextView>(R.id.smileyScaleLeftText).text.toString())
        screen.findViewById<View>(R.id.smileyScaleHappy).performClick()

        assertEquals("Thanks!", screen.findViewById<TextView>(R.id.microCtaContentTitle).text.toString())
        screen.findViewById<Button>(R.id.microCtaSubmitButton).performClick()

        // The sync may send an answer again with the next one (each change queues the whole pending set).
        awaitMain { Surveys.api.answers.filter { it.surveyId == "vendors-rating" }.map { it.questionId }.toSet() == setOf(41L, 42L) }
        val answers = Surveys.api.answers.filter { it.surveyId == "vendors-rating" }.associateBy { it.questionId }
        assertEquals(53L, answers[41L]!!.answers.single().id)
        assertEquals(true, answers[42L]!!.answers.single().ctaClicked)
        assertTrue(screen.isFinishing)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun serveSurvey() {
            val faces = listOf("Extremely unsatisfied", "Unsatisfied", "Neutral", "Happy", "Extremely happy")
            Surveys.api.surveys += Survey(
                "vendors-rating",
                SurveySettings(),
                triggerEvents = listOf("vendors_rated"),
                points = listOf(
                    SurveyQuestionFentaRel(41L, "smiley_scale", faces.mapIndexed { i, face -> QuestionPointAnswer(50L + i, face) }, FentaRelSmileyScaleSettings("Poor", "Great")),
                    SurveyCtaFentaRel(42L, "See the vendors you rated", "Thanks!", ButtonNextCtaSettings(null, "Next"))
                )
            )
        }

        @JvmStatic
        @AfterClass
        fun stopServing() = Surveys.api.surveys.clear()
    }
}
