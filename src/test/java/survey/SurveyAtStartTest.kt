package survey

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.session6.Repository
import com.talsano.surveys.Surveys
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.presentation.SurveyActivity
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/**
 * The program's start shows a user who is due a survey (a second session, installed and first
 * logged in days ago) the survey the library serves: its date question refuses to be submitted
 * empty, and the answers to it and to the NPS question after it reach the survey service.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyAtStartTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun surveyShownAtStartIsAnsweredAndSent() {
        val daysAgo = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L
        GlobalContext.get().get<Repository>().apply {
            setAppInstallTimestamp(daysAgo)
            setFirstLoginTimestamp(daysAgo)
            incrementSessionCount()
        }
        Surveys.presenter.close()
        awaitMain { Surveys.store!!.workspace?.surveys?.any { it.id == "wedding-planning" } == true }

        MainActivityTest.openSignedIn()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intent = generateSequence { app.nextStartedActivity }.first { it.component?.className == SurveyActivity::class.java.name }
        val screen = Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().get()

        val submit = screen.findViewById<Button>(R.id.default_submit_button)
        assertFalse(submit.isEnabled)
        screen.findViewById<View>(R.id.date_input_container).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { submit.isEnabled }
        submit.performClick()

        val scores = screen.findViewById<RecyclerView>(R.id.micro_nps_recycler)
        scores.measure(0, 0)
        scores.layout(0, 0, 1000, 4000)
        scores.findViewHolderForAdapterPosition(9)!!.itemView.performClick()

        // The sync may send an answer again with the next one (each change queues the whole pending set).
        awaitMain { Surveys.api.answers.filter { it.surveyId == "wedding-planning" }.map { it.questionId }.toSet() == setOf(31L, 32L) }
        val answers = Surveys.api.answers.filter { it.surveyId == "wedding-planning" }.associateBy { it.questionId }
        assertEquals(1, answers[31L]!!.answers.size)
        assertEquals("9", answers[32L]!!.answers.single().value)
        assertTrue(screen.isFinishing)
    }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun serveSurvey() {
            backend = Backend.start().pointAppHere()
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.surveys.") }.forEach { System.clearProperty(it) }
            Surveys.api.surveys += Survey(
                "wedding-planning",
                SurveySettings(),
                triggerEvents = listOf("showTalsano_Android"),
                points = listOf(
                    SurveyQuestionFentaRel(31L, "date", emptyList(), null),
                    SurveyNpsFentaRel(32L, SurveyNpsPointSettings("Not likely", "Very likely"))
                )
            )
        }

        @JvmStatic
        @AfterClass
        fun stopServing() {
            Surveys.api.surveys.clear()
            backend.close()
        }
    }
}
