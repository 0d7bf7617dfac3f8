/*
 * Builds OkHttp clients and Retrofit services that share two interceptors: one adds fixed and
 * dynamic headers to each request, the other reports each finished call to the registered
 * listeners. Header and listener settings live in those interceptor instances rather than here, so
 * changes also reach clients built earlier. A new OkHttpClient is built on every create, get or
 * head call, and isDebugMode is read only at that moment.
 */
package com.bravatec.android.lib.http_client.client

import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HttpClientImpl(
    private val cookieJar: CookieJar? = null,
    private var customHeadersInterceptor: CustomHeadersInterceptor,
    private var responseListenerInterceptor: ResponseListenerInterceptor
) : HttpClient {

    override var isDebugMode: Boolean = false
    override var dynamicHeaders: List<() -> HttpHeader?>
        get() = customHeadersInterceptor.dynamicHeaders
        set(value) {
            customHeadersInterceptor.dynamicHeaders = value
        }

    override val httpClientListeners: MutableList<HttpClientListener>
        get() = responseListenerInterceptor.httpClientListeners

    override fun setHeader(header: HttpHeader) {
        // Keyed by field name, so setting a header whose field is already present replaces the
        // earlier one instead of adding a second.
        customHeadersInterceptor.headers[header.httpField] = header
    }

    override fun <T> create(service: Class<T>, baseUrl: String): T {
        return client(baseUrl).create(service)
    }

    /**
     * execute() runs the call synchronously on the calling thread, and the returned Response is
     * still open, so the caller must close it.
     */
    override suspend fun get(url: String): Response {
        val client = getOkHttpClient().newBuilder()
            .build()

        val request = Request.Builder()
                .url(url)
                .build()

        return client.newCall(request).execute()
    }

    /**
     * Redirects are not followed, so a 3xx reply is summarised with isRedirect set rather than
     * being replaced by the target's response.
     */
    override suspend fun head(url: String): HttpCallSummary {
        val client = getOkHttpClient().newBuilder()
            .followRedirects(false)
            .build()

        val request = Request.Builder()
            .url(url)
            .head()
            .build()

        return suspendCoroutine { continuation ->
            client.newCall(request).enqueue(
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The summary peeks the body before use closes the response, so
                        // responseBody is filled in even though the response is closed afterwards.
                        response.use { continuation.resume(it.toHttpCallSummary) }
                    }
                })
        }
    }

    private fun getOkHttpClient(): OkHttpClient {
        // 60 second timeouts
        val okHttpClientBuilder = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)

        cookieJar?.let { okHttpClientBuilder.cookieJar(it) }

        // Application interceptors run in the order added, so the header interceptor acts first
        // and the listener and logging interceptors see the request with its added headers.
        okHttpClientBuilder.addInterceptor(customHeadersInterceptor)
        okHttpClientBuilder.addInterceptor(responseListenerInterceptor)

        // Read only when a client is built, so turning it on later does not add logging to clients
        // already created.
        if (isDebugMode) {
            okHttpClientBuilder.addInterceptor(getLoggingInterceptor())
        }

        return okHttpClientBuilder.build()
    }

    private fun client(baseUrl: String): Retrofit {

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(getOkHttpClient())
            .build()
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply { setLevel(HttpLoggingInterceptor.Level.BODY) }
    }
}
