/*
 * Passes each response through unchanged after notifying every registered listener, building a
 * separate summary for each listener.
 */
package com.bravatec.android.lib.http_client.interceptors

import com.bravatec.android.lib.http_client.client.HttpClientListener
import com.bravatec.android.lib.http_client.client.toHttpCallSummary
import okhttp3.Interceptor
import okhttp3.Response

class ResponseListenerInterceptor(
    var httpClientListeners: MutableList<HttpClientListener> = mutableListOf()
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val response = chain.proceed(chain.request())

        // Iterating over a copy lets listeners add or remove listeners during notification without
        // a concurrent modification error.
        httpClientListeners.toList().forEach {
            it.onRequestFinished(response.toHttpCallSummary)
        }
        return response
    }
}
