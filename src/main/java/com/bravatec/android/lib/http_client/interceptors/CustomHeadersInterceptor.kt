/*
 * Adds headers to each outgoing request: first every entry of the fixed map, then the result of
 * each dynamic function, evaluated per request, with null results skipped.
 */
package com.bravatec.android.lib.http_client.interceptors

import com.bravatec.android.lib.http_client.client.HttpHeader
import okhttp3.Interceptor
import okhttp3.Response

class CustomHeadersInterceptor(
    var headers: MutableMap<String, HttpHeader> = mutableMapOf(),
    var dynamicHeaders: List<() -> HttpHeader?> = listOf()
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        headers.values.forEach {
            // addHeader appends rather than replaces, so a field already on the request, or given
            // both here and dynamically, is sent twice.
            requestBuilder.addHeader(it.httpField, it.value)
        }

        dynamicHeaders.mapNotNull { it.invoke() }.forEach {
            requestBuilder.addHeader(it.httpField, it.value)
        }

        val request = requestBuilder.method(originalRequest.method, originalRequest.body).build()
        return chain.proceed(request)
    }
}
