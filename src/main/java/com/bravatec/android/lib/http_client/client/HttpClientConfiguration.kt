/*
 * Pairs a debug-mode flag with a list of HTTP headers.
 */
package com.bravatec.android.lib.http_client.client

data class HttpClientConfiguration(val debugMode: Boolean, val headers: List<HttpHeader>)
