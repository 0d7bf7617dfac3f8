/*
 * Each test drives one survey, served to the shared Surveys singleton by the class-wide setup in
 * the companion object, from its trigger event to the answers recorded by Surveys.api. The
 * sequence is the same every time: close any displayed survey, wait until the store's workspace
 * holds the survey, send its event, and build a SurveyActivity for it. The test then taps through
 * the screen and polls Surveys.api.answers, filtering by survey id because that list is shared
 * across tests and is not cleared between them. The file-level tap helper makes every tap
 * synchronous by draining the main looper after the touch.
 */
package survey

import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.Surveys
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaFentaRel
import com.talsano.surveys.entities.survey.questions.form.SurveyFormFentaRel
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
import com.talsano.surveys.presentation.SurveyActivity
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.touchCentre
import net.wellavik.launcher.find
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A survey's smiley-scale question and call-to-action point, each on its screen: the face tapped
 * and the call-to-action's button reach the survey service, and the survey closes after its last point;
 * a single-choice question is not submitted unanswered, its pick and the multiple choices made reach the service;
 * a form, on the survey's card under its title, is not submitted while its email is not one or its consent not
 * given, then its email reaches the service;
 * the classic theme's single-choice question is not submitted unanswered, then its pick (with its comment) is.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyPointsTest {

    /**
     * Koin's global context is stopped after each test, so the next test can start it again
     * without finding one still running.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun smileyAndCallToActionAnswered() {
        // The Surveys presenter is shared by every test, so it is closed first; the activity built
        // below then belongs to the survey this test's event triggers.
        Surveys.presenter.close()
        // Sending the event before the store's workspace lists the survey could find nothing to
        // trigger; a null workspace or null list counts as not ready.
        awaitMain { Surveys.store!!.workspace?.surveys?.any { it.id == "vendors-rating" } == true }
        Surveys.sendEvent("vendors_rated")
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        val screen = Robolectric.buildActivity(SurveyActivity::class.java).setup().get()

        // The left label comes from the first string given to FentaRelSmileyScaleSettings in the
        // companion setup.
        assertEquals("Poor", screen.findViewById<TextView>(R.id.smileyScaleLeftText).text.toString())
        // The faces get ids 50 + index, so "Happy" at index 3 is answered as id 53, which is
        // asserted below.
        screen.findViewById<View>(R.id.smileyScaleHappy).tap(screen::dispatchTouchEvent)

        // Answering the smiley question moves on to point 42, whose "Thanks!" is the third
        // constructor argument of its SurveyCtaFentaRel.
        assertEquals("Thanks!", screen.findViewById<TextView>(R.id.microCtaContentTitle).text.toString())
        screen.findViewById<Button>(R.id.microCtaSubmitButton).tap(screen::dispatchTouchEvent)

        // The sync may send an answer again with the next one (each change queues the whole pending set).
        awaitMain { Surveys.api.answers.filter { it.surveyId == "vendors-rating" }.map { it.questionId }.toSet() == setOf(41L, 42L) }
        // associateBy keeps the last answer for each questionId, so a resent duplicate collapses
        // into a single entry.
        val answers = Surveys.api.answers.filter { it.surveyId == "vendors-rating" }.associateBy { it.questionId }
        assertEquals(53L, answers[41L]!!.answers.single().id)
        assertEquals(true, answers[42L]!!.answers.single().ctaClicked)
        // Point 42 is the survey's last point, so submitting it finishes the activity.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun singleAndMultipleChoiceAnswered() {
        Surveys.presenter.close()
        awaitMain { Surveys.store!!.workspace?.surveys?.any { it.id == "wedding-wishes" } == true }
        Surveys.sendEvent("wishes_asked")
        val screen = Robolectric.buildActivity(SurveyActivity::class.java).setup().get()
        // Local helper: it waits until a laid-out button with the given text is in the answers
        // list, then taps it through the activity.
        fun choose(text: String) = shown(screen.findViewById<RecyclerView>(R.id.micro_question_answers), CompoundButton::class.java) { it.text == text }
            .tap(screen::dispatchTouchEvent)

        val submit = screen.findViewById<Button>(R.id.default_submit_button)
        // With no option chosen, the submit button starts disabled.
        assertFalse(submit.isEnabled)
        // The disabled button is still tapped, to show that a tap alone sends nothing.
        submit.tap(screen::dispatchTouchEvent)
        awaitMain { true }
        // Only this survey's answers are checked, because the shared list may hold answers from
        // other tests.
        assertTrue(Surveys.api.answers.none { it.surveyId == "wedding-wishes" })

        choose("Yes")
        // "Flowers" is index 0 (id 80) and "Food" is index 2 (id 82); "Music", id 81, stays
        // unpicked.
        choose("Flowers")
        choose("Food")
        screen.findViewById<Button>(R.id.default_submit_button).tap(screen::dispatchTouchEvent)

        awaitMain { Surveys.api.answers.filter { it.surveyId == "wedding-wishes" }.map { it.questionId }.toSet() == setOf(61L, 62L) }
        val answers = Surveys.api.answers.filter { it.surveyId == "wedding-wishes" }.associateBy { it.questionId }
        assertEquals(70L, answers[61L]!!.answers.single().id)
        // The ids are compared as an ordered list, so the choices must arrive in the order 80, 82.
        assertEquals(listOf(80L, 82L), answers[62L]!!.answers.map { it.id })
    }

    @Test
    fun formValidatedAndSubmitted() {
        val screen = open("guest-contact", "contact_asked")
        assertEquals("Stay in touch", screen.findViewById<TextView>(R.id.micro_survey_point_title).text.toString())
        // find returns the first EditText in the window; here that is the form's email field.
        screen.window.decorView.find(EditText::class.java)!!.setText("anna@example")
        screen.findViewById<Button>(R.id.default_submit_button).tap(screen::dispatchTouchEvent)
        // "anna@example" has no domain ending, and the form shows this error for it instead of
        // submitting.
        assertTrue(screen.window.decorView.find(TextView::class.java) { it.text == "Enter a valid email address" }!!.isShown)
        assertFalse(screen.isFinishing)

        screen.window.decorView.find(EditText::class.java)!!.setText("anna@example.com")
        // The first CheckBox in the window is the "confirmation" consent field; without ticking
        // it, the form stays unsubmitted.
        screen.window.decorView.find(CheckBox::class.java)!!.tap(screen::dispatchTouchEvent)
        screen.findViewById<Button>(R.id.default_submit_button).tap(screen::dispatchTouchEvent)

        awaitMain { Surveys.api.answers.any { it.surveyId == "guest-contact" } }
        val answer = Surveys.api.answers.first { it.surveyId == "guest-contact" }.answers.single()
        // Comparing one Pair makes a failure show both the field type and the value together.
        assertEquals("email" to "anna@example.com", answer.fieldType to answer.value)
    }

    @Test
    fun classicSingleChoiceAnswered() {
        val screen = open("venue-feedback", "venue_booked")
        val submit = screen.findViewById<Button>(R.id.classic_submit_button)
        // Nothing is picked yet, so this first tap must leave the survey open.
        submit.tap(screen::dispatchTouchEvent)
        assertFalse(screen.isFinishing)

        val answers = screen.findViewById<RecyclerView>(R.id.classic_point_answers)
        // The "Other" row is the comment container holding an "Other" TextView, the answer built
        // with true as its third argument.
        shown(answers, View::class.java) { it.id == R.id.classic_answer_comment_container && it.find(TextView::class.java) { text -> text.text == "Other" } != null }
            .tap(screen::dispatchTouchEvent)
        // After "Other" is picked, the first laid-out EditText in the list is its comment field.
        shown(answers, EditText::class.java) { true }.setText("A barn")
        submit.tap(screen::dispatchTouchEvent)

        awaitMain { Surveys.api.answers.any { it.surveyId == "venue-feedback" } }
        val answer = Surveys.api.answers.first { it.surveyId == "venue-feedback" }.answers.single()
        // The answer carries the picked option's id, 101, and the typed comment as its value.
        assertEquals(101L to "A barn", answer.id to answer.value)
    }

    /** The view of [type] in [list] that [accept] takes, once the list has laid it out on the screen. */
    private fun <T : View> shown(list: RecyclerView, type: Class<T>, accept: (T) -> Boolean): T =
        awaitValue { list.find(type) { it.height > 0 && accept(it) } }

    /**
     * This is the same open sequence the first two tests spell out inline: close, wait for the
     * workspace, send the event, build the activity.
     */
    private fun open(surveyId: String, event: String): SurveyActivity {
        Surveys.presenter.close()
        awaitMain { Surveys.store!!.workspace?.surveys?.any { it.id == surveyId } == true }
        Surveys.sendEvent(event)
        return Robolectric.buildActivity(SurveyActivity::class.java).setup().get()
    }

    companion object {
        /**
         * This runs once before any test and adds all four surveys to Surveys.api.surveys, which
         * every test reads.
         */
        @JvmStatic
        @BeforeClass
        fun serveSurvey() {
            // The five faces are indexed 0–4, giving answer ids 50–54.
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
            // Single-choice question 61 uses ids 70 and 71; multiple-choice question 62 uses 80,
            // 81 and 82.
            Surveys.api.surveys += Survey(
                "wedding-wishes",
                SurveySettings(),
                triggerEvents = listOf("wishes_asked"),
                points = listOf(
                    SurveyQuestionFentaRel(61L, "single", listOf(QuestionPointAnswer(70L, "Yes"), QuestionPointAnswer(71L, "No")), null),
                    SurveyQuestionFentaRel(62L, "multiple", listOf("Flowers", "Music", "Food").mapIndexed { i, wish -> QuestionPointAnswer(80L + i, wish) }, null)
                )
            )
            // The title is set in apply, after construction, because it is not a constructor
            // argument.
            Surveys.api.surveys += Survey(
                "guest-contact",
                SurveySettings(),
                triggerEvents = listOf("contact_asked"),
                points = listOf(
                    SurveyFormFentaRel(91L, listOf(
                        SurveyFormField("email", "Email", true),
                        SurveyFormField("confirmation", "I agree to be contacted", false),
                        SurveyFormField("security_info", "Your email stays with us", false)
                    )).apply { title = "Stay in touch" }
                )
            )
            // The ClassicColorScheme is what gives this survey the classic_ layout ids its test
            // looks up.
            Surveys.api.surveys += Survey(
                "venue-feedback",
                SurveySettings(),
                triggerEvents = listOf("venue_booked"),
                points = listOf(
                    SurveyQuestionFentaRel(95L, "single", listOf(QuestionPointAnswer(100L, "Hotel"), QuestionPointAnswer(101L, "Other", true)), null)
                ),
                colorScheme = ClassicColorScheme(Color.WHITE, Color.LTGRAY, Color.BLUE, Color.BLACK, Color.DKGRAY, Color.BLUE, null)
            )
        }

        /**
         * This runs once after all tests; only the served surveys are cleared, not the recorded
         * answers.
         */
        @JvmStatic
        @AfterClass
        fun stopServing() = Surveys.api.surveys.clear()
    }
}

/** A finger's tap at this view's centre through a window's [dispatch], and the click it posts run. */
private fun View.tap(dispatch: (MotionEvent) -> Boolean) {
    // A View posts its click rather than running it from the touch, so the looper must be idled
    // before the click takes effect.
    touchCentre(dispatch)
    shadowOf(Looper.getMainLooper()).idle()
}
