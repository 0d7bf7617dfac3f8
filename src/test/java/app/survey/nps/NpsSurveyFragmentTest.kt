package app.survey.nps

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.Surveys
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The NPS question of a survey, on the survey library the program started: it lists the scores
 * 0 to 10 (the highest first, as a vertical list) with the descriptions of both ends, and a score
 * tapped is the answer sent for that question.
 */
@RunWith(RobolectricTestRunner::class)
class NpsSurveyFragmentTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun scoreTappedIsTheAnswerKeptToSend() {
        val survey = Survey("nps")
        val fragment = NpsSurveyFragment.Factory.newInstance(
            SurveyNpsFentaRel(21L, SurveyNpsPointSettings("Not likely", "Very likely"))
        )
        fragment.scheme = MicroColorScheme(Color.BLUE)
        fragment.answerListener = fentarel.AnswerListener { answer ->
            Surveys.answersManager!!.saveAnswer(listOf(answer!!), "nps", 21L, 0, survey)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.micro_nps_recycler)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        assertEquals(11, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(10)!!.itemView as TextView
        assertEquals("10 (Very likely)", first.text.toString())
        assertEquals("Not likely", fragment.requireView().findViewById<TextView>(R.id.micro_nps_label_left).text.toString())

        first.performClick()
        awaitMain { Surveys.api.answers.any { it.surveyId == "nps" } }

        val status = Surveys.api.answers.first { it.surveyId == "nps" }
        assertEquals("nps", status.surveyId)
        assertEquals(21L, status.questionId)
        assertEquals("10", status.answers.single().value)
        assertEquals(100.0, status.answers.single().progress!!, 0.0)
    }
}
