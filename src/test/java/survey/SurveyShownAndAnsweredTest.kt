package survey

import com.talsano.surveys.Surveys
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The survey library as the program starts it (MainApplication inits the SurveyManager): the
 * surveys load into the engine, the app's show() sends the event that shows the survey it
 * triggers, and an answer to it is sent to the survey service, with the survey's progress and the visitor.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyShownAndAnsweredTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun serveSurvey() {
            System.setProperty("planner.surveys.wedding-feedback", "showTalsano_Android")
        }
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun surveyShownOnItsEventAndItsAnswerKeptToSend() {
        assertTrue(Surveys.isInitialized)
        val store = Surveys.store!!
        awaitMain { store.workspace?.surveys?.any { it.id == "wedding-feedback" } == true }
        assertFalse(Surveys.presenter.isDisplaying())

        GlobalContext.get().get<SurveyManager>().show()

        val survey = Surveys.presenter.currentSurvey
        assertEquals("wedding-feedback", survey?.id)

        Surveys.answersManager!!.saveAnswer(listOf(SurveyAnswer(1L, "Yes")), "single", 11L, 1, survey!!)
        awaitMain { Surveys.api.answers.any { it.surveyId == "wedding-feedback" } }

        val status = Surveys.api.answers.first { it.surveyId == "wedding-feedback" }
        assertEquals("wedding-feedback", status.surveyId)
        assertEquals(11L, status.questionId)
        assertEquals(50.0, status.answers.single().progress!!, 0.0)
        assertNotNull(status.visitorData?.visitorUuid)
        assertEquals(status.visitorData?.visitorUuid, store.visitorUuid)
    }
}
