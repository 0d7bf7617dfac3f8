package auth

import android.app.Application
import app.auth.data.AuthRepositoryImpl
import auth.remote.AuthRemoteDataSourceImpl
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientListener
import com.bravatec.android.lib.http_client.client.HttpHeader
import net.wellavik.core.core_domain_auth.usecases.authenticateuser.AuthenticateUserInput
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthResponse
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Email login, as the onboarding view model starts it, reaches POST auth/signin with the form fields. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailLoginTest {

    private var request: Request? = null

    private val signInBody = """{"cookie":{"PHPSESSID":"s1","UC":"u","USER_ID":"42","USER_TIPO":"1"}}"""

    /** Answers every call on this machine's side, recording the request. */
    private val httpClient = object : HttpClient {
        override val httpClientListeners: MutableList<HttpClientListener> = mutableListOf()
        override var dynamicHeaders: List<() -> HttpHeader?> = emptyList()
        override var isDebugMode: Boolean = false
        override fun setHeader(header: HttpHeader) = Unit
        override suspend fun head(url: String) = HttpCallSummary()
        override suspend fun get(url: String): Response = throw UnsupportedOperationException()
        override fun <T> create(service: Class<T>, baseUrl: String): T = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                request = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(signInBody.toResponseBody("application/json".toMediaType())).build()
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(service)
    }

    @Test
    fun emailLoginPostsSignInAndReturnsTheSessionCookie() {
        val useCase = AuthenticateUserUseCaseImpl(
            AuthRepositoryImpl(AuthRemoteDataSourceImpl(httpClient, "http://localhost/api/", { true }))
        )

        val result = useCase.authenticate(
            AuthenticateUserInput(email = "ana@example.com", password = "secret1", userAgent = "ua", type = ""),
            AuthResponse::class
        ).blockingGet()

        val sent = checkNotNull(request) { "no request sent: $result" }
        assertEquals("POST", sent.method)
        assertEquals("/api/auth/signin", sent.url.encodedPath)
        val form = sent.body as FormBody
        val fields = (0 until form.size).associate { form.name(it) to form.value(it) }
        assertEquals("ana@example.com", fields["mail"])
        assertEquals("secret1", fields["password"])
        val cookie = (result as Success).value.cookie
        assertEquals("s1", cookie.phpSessionId)
        assertEquals("42", cookie.userId)
    }
}
