package tracking

import app.auth.register.RegisterViewModel
import auth.gateway.AuthType
import auth.session2.RegisterUserData
import com.bravatec.android.lib.base.classes.Success
import com.google.gson.JsonParser
import net.wellavik.core.core_domain_tracking.domain.entities.SendInternalTrackingsInput
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** An internal tracking (as registration sends one) reaches the web host's trace/internalTracking.php. */
@RunWith(RobolectricTestRunner::class)
class InternalTrackingTest : StandInBackendTest() {

    /**
     * Emptying the collection first is what lets single() and the size check below count only this
     * test's posts.
     */
    @Before
    fun clearTrackings() = backend.collection("internalTrackings").clear()

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun trackingIsPostedToTheBackend() {
        val sendTrackings = GlobalContext.get().get<SendTrackingsUseCase>()
        val input = SendInternalTrackingsInput(
            SendInternalTrackingsInput.SingleTrack(categoryId = "2", actionId = "1", name = "signup")
        )

        // blockingGet waits for the Rx result, so the backend has received the post before the
        // checks run.
        val result = sendTrackings.send(input).blockingGet()

        assertTrue(result is Success)
        // single() fails if zero or more than one tracking arrived.
        val received = backend.collection("internalTrackings").values.single()
        // The trackings arrive as one JSON string, so a substring check is enough to find the
        // name.
        assertTrue(received.get("trackings").asString.contains("signup"))
        assertEquals(1, backend.collection("internalTrackings").size)
    }

    @Test
    fun registrationTracksTheNewsletterAndTheLegalTermsAsTicked() {
        // parametersOf supplies the four values the view model is built with.
        val registration = GlobalContext.get().get<RegisterViewModel> { parametersOf(AuthType.EMAIL, "", "", "") }
        val form = RegisterUserData(
            name = "Ana Lopez", email = "ana.lopez@example.com", password = "Secret123!", date = "01/01/2027",
            countryId = "1", townId = "1", regionId = "1", role = null, customerId = "", type = AuthType.EMAIL,
            newsletterChecked = false, legalTermsChecked = true
        )
        var sent = false

        // The callback sets sent, which awaitMain polls until submission completes.
        registration.submitRegistration(form, "", "", "", "", "signup", null) { sent = true }
        awaitMain { sent }

        val trackings = JsonParser.parseString(backend.collection("internalTrackings").values.single().get("trackings").asString)
        val fields = trackings.asJsonObject.getAsJsonObject("singleTrack").getAsJsonObject("fields")
        // newsletterChecked = false shows up as 0 in both Boletin and Ofertas; legalTermsChecked =
        // true becomes "on".
        assertEquals(0, fields.get("Boletin").asInt)
        assertEquals(0, fields.get("Ofertas").asInt)
        assertEquals("on", fields.get("legalTerms").asString)
    }
}
