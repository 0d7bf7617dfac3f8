/*
 * Contract for an HTTP client offering HEAD summaries, raw GET responses and service instances
 * bound to a base URL.
 */
package com.bravatec.android.lib.http_client.client

import java.io.IOException
import okhttp3.Response

interface HttpClient {

    val httpClientListeners: MutableList<HttpClientListener>

    var dynamicHeaders: List<() -> HttpHeader?>

    var isDebugMode: Boolean

    fun setHeader(header: HttpHeader)

    suspend fun head(url: String): HttpCallSummary

    @Throws(IOException::class)
    suspend fun get(url: String): Response

    fun <T> create(service: Class<T>, baseUrl: String): T
}
