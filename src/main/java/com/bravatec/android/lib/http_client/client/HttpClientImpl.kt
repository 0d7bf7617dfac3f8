package com.bravatec.android.lib.http_client.client

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import lp0.HttpLoggingInterceptor
import ov0.Retrofit
import pv0.h_2
import qv0.a_2
import yo0.Call
import yo0.Callback
import yo0.CookieJar
import yo0.OkHttpClient
import yo0.Request
import yo0.Response

/**
 * Wraps OkHttp and Retrofit; header and listener state lives in the two interceptors, so every
 * client built here shares it.
 */
class HttpClientImpl(
    private val cookieJar: CookieJar? = null,
    private var customHeadersInterceptor: CustomHeadersInterceptor,
    private var responseListenerInterceptor: ResponseListenerInterceptor
) : HttpClient {

    /**
     * Read each time a client is built, so changing it only affects clients created afterwards.
     */
    override var isDebugMode: Boolean = false
    override var dynamicHeaders: List<() -> HttpHeader?>
        get() = customHeadersInterceptor.dynamicHeaders
        set(value) {
            customHeadersInterceptor.dynamicHeaders = value
        }

    override val httpClientListeners: List<HttpClientListener>
        get() = responseListenerInterceptor.httpClientListeners

    override fun setHeader(header: HttpHeader) {
        // Keyed by field name, so setting the same field again replaces the earlier header.
        customHeadersInterceptor.headers[header.httpField] = header
    }

    /**
     * Each call builds a new Retrofit and OkHttp client with the current settings.
     */
    override fun <T> create(service: Class<T>, baseUrl: String): T {
        return client(baseUrl).create(service)
    }

    override suspend fun get(url: String): Response {
        // Copies the configured client through its builder before issuing the call.
        val client = getOkHttpClient().E()
            .b()

        val request = Request.Builder()
                .j(url)
                .b()

        // Blocks the calling thread despite being suspend; the caller must pick a background
        // dispatcher.
        return FirebasePerfOkHttpClient.execute(client.newCall(request))
    }

    override suspend fun head(url: String): HttpCallSummary {
        // Redirects are turned off here, so the summary reflects the first response rather than
        // its target.
        val client = getOkHttpClient().E()
            .e(false)
            .b()

        val request = Request.Builder()
            .j(url)
            .d()
            .b()

        // Bridges OkHttp's callback to the coroutine; transport failures surface as IOException.
        return suspendCoroutine { continuation ->
            FirebasePerfOkHttpClient.enqueue(
                client.newCall(request), object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        continuation.resume(response.toHttpCallSummary)
                    }
                })
        }
    }

    private fun getOkHttpClient(): OkHttpClient {
        // 60 second timeouts
        val okHttpClientBuilder = OkHttpClient.Builder()
            .J(60, TimeUnit.SECONDS)
            .c(60, TimeUnit.SECONDS)

        // Without a jar, cookies are not kept between requests.
        cookieJar?.let { okHttpClientBuilder.cookieJar(it) }

        // Header injection is added before the listener interceptor, so listeners see the request
        // with headers applied.
        okHttpClientBuilder.a(customHeadersInterceptor)
        okHttpClientBuilder.a(responseListenerInterceptor)

        // Body logging is included only in debug mode, since it records full payloads.
        if (isDebugMode) {
            okHttpClientBuilder.a(getLoggingInterceptor())
        }

        return okHttpClientBuilder.b()
    }

    private fun client(baseUrl: String): Retrofit {

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .b(a_2.f())
            .a(h_2.d())
            .client(getOkHttpClient())
            .e()
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply { b(HttpLoggingInterceptor.Level.BODY) }
    }
}
