/*
 * Seeds the session repository so that the user is due a survey. A class-level setup registers a
 * two-question survey with the library's api. The test opens the signed-in main screen and picks
 * out the SurveyActivity intent that screen started. It drives the survey by touches through the
 * activity's window: submit stays disabled until the date picker is confirmed, then the top NPS
 * score is tapped and the recorded answer is checked. The backend is started before the class and
 * closed after it, and each test's activities and Koin context are torn down afterwards.
 */
package survey

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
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
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.touchCentre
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
 * empty; then its NPS question's score tapped is sent. (The other kinds of question: SurveyPointsTest.)
 */
@RunWith(RobolectricTestRunner::class)
class SurveyAtStartTest {

    @After
    fun stopDependencyInjection() {
        net.wellavik.launcher.closeActivities()
        stopKoin()
    }

    @Test
    fun surveyShownAtStartIsAnsweredAndSent() {
        // The product is Int until the last step, 345,600 × 1000L, which gives a Long of
        // 345,600,000 ms, four days before now.
        val daysAgo = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L
        GlobalContext.get().get<Repository>().apply {
            // The install and first-login times are set to the same instant, four days back.
            setAppInstallTimestamp(daysAgo)
            setFirstLoginTimestamp(daysAgo)
            incrementSessionCount()
        }
        Surveys.presenter.close()
        // The test goes on only once the store's workspace lists the survey with id
        // "wedding-planning", which serveSurvey registers.
        awaitMain { Surveys.store!!.workspace?.surveys?.any { it.id == "wedding-planning" } == true }

        MainActivityTest.openSignedIn()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedActivity hands back each recorded intent once and returns null when none are
        // left, which ends the sequence. The walk skips intents for other screens; first throws if
        // none targets SurveyActivity.
        val intent = generateSequence { app.nextStartedActivity }.first { it.component?.className == SurveyActivity::class.java.name }
        // The shadow only records a started intent, so the survey screen is built here from that
        // intent.
        val screen = Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().get()

        val submit = screen.findViewById<Button>(R.id.default_submit_button)
        // The date question is still empty, so submit is disabled.
        assertFalse(submit.isEnabled)
        screen.findViewById<View>(R.id.date_input_container).tap(screen::dispatchTouchEvent)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Confirming the picker with its preset date fills the question; submit is enabled once
        // the answer registers.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).tap(picker::dispatchTouchEvent)
        awaitMain { submit.isEnabled }

        // Submitted, the date gives way to the NPS question: the scores 0 to 10 with both ends' descriptions (a line of their
        // own, above the card's footer); the score tapped is sent.
        submit.tap(screen::dispatchTouchEvent)
        val scores = awaitValue { screen.findViewById<RecyclerView>(R.id.micro_nps_recycler) }
        // Eleven items, one per score from 0 to 10.
        assertEquals(11, scores.adapter!!.itemCount)
        val end = awaitValue { screen.findViewById<TextView>(R.id.micro_nps_label_left).takeIf { it.height > 0 } }
        assertEquals("Not likely", end.text.toString())
        // getLocationInWindow fills [x, y], so index 1 is the footer's top edge.
        val footer = IntArray(2).also(screen.findViewById<View>(R.id.powered_by_root)::getLocationInWindow)[1]
        // The label's bottom (its top plus its height) must not reach below the footer's top.
        assertTrue(IntArray(2).also(end::getLocationInWindow)[1] + end.height <= footer)
        // Position 10, the last score, is scrolled into view so that it gets laid out.
        scores.scrollToPosition(10)
        // Waits for a laid-out text view with that label, its height above zero, before tapping
        // it.
        awaitValue { scores.find(TextView::class.java) { it.text == "10 (Very likely)" && it.height > 0 } }.tap(screen::dispatchTouchEvent)
        awaitMain { Surveys.api.answers.any { it.questionId == 32L } }
        val score = Surveys.api.answers.first { it.questionId == 32L }.answers.single()
        // Score "10" is sent with progress 100.0, the top of the 0-to-10 range.
        assertEquals("10" to 100.0, score.value to score.progress)
    }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun serveSurvey() {
            backend = Backend.start().pointAppHere()
            // Every system property with the "planner.surveys." prefix is removed before the
            // survey is registered.
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.surveys.") }.forEach { System.clearProperty(it) }
            // Question 31 is a date question with no options; question 32 is an NPS question whose
            // end labels are "Not likely" and "Very likely". The survey is shown on the trigger
            // event listed.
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
            // The library's survey list is emptied so the survey does not stay registered after
            // this class.
            Surveys.api.surveys.clear()
            backend.close()
        }
    }
}

/** A finger's tap at this view's centre through a window's [dispatch], and the click it posts run. */
private fun View.tap(dispatch: (MotionEvent) -> Boolean) {
    // The touch goes through dispatch rather than performClick; the idle then runs the click the
    // view posts.
    touchCentre(dispatch)
    shadowOf(Looper.getMainLooper()).idle()
}
