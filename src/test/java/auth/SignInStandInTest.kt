package auth

import android.app.Application
import app.auth.data.AuthRepositoryImpl
import auth.remote.AuthRemoteDataSourceImpl
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.google.gson.JsonObject
import net.wellavik.core.core_domain_auth.usecases.authenticateuser.AuthenticateUserInput
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthResponse
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * Email login, as the onboarding view model runs it, on the app's HttpClient: POST auth/signin
 * reaches the backend stand-in, which knows the user. (A plain Application: MainApplication's
 * default headers read a FeatureFlags that startDependencyInjection does not register yet.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInStandInTest {

    @Test
    fun registeredUserSignsInAndAWrongPasswordIsRefused() {
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7")
            addProperty("mail", "ana@example.com")
            addProperty("password", "secret1")
        }
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        val useCase = AuthenticateUserUseCaseImpl(
            AuthRepositoryImpl(AuthRemoteDataSourceImpl(httpClient, "http://${backend.address()}/", { true }))
        )

        val signedIn = useCase.authenticate(
            AuthenticateUserInput(email = "ana@example.com", password = "secret1", userAgent = "ua", type = ""),
            AuthResponse::class
        ).blockingGet()
        assertEquals("7", (signedIn as Success).value.cookie.userId)

        val refused = useCase.authenticate(
            AuthenticateUserInput(email = "ana@example.com", password = "wrong1", userAgent = "ua", type = ""),
            AuthResponse::class
        ).blockingGet()
        assertTrue(refused is Failure)
    }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.close()
        }
    }
}
