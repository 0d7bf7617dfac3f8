package com.bravatec.android.lib.http_client.client

import java.io.IOException
import yo0.d0_2

interface HttpClient {

    val httpClientListeners: List<HttpClientListener>

    /**
     * Each provider is a function, so header values can be computed at call time.
     */
    var dynamicHeaders: List<() -> HttpHeader>

    var isDebugMode: Boolean

    fun setHeader(header: HttpHeader)

    suspend fun head(url: String): HttpCallSummary

    /**
     * Network failures surface as IOException rather than a summary.
     */
    @Throws(IOException::class)
    suspend fun get(url: String): d0_2

    fun <T> create(service: Class<T>, baseUrl: String): T
}
