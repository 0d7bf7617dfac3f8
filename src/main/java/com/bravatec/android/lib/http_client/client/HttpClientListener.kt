/*
 * Callback that receives a summary of each finished HTTP call.
 */
package com.bravatec.android.lib.http_client.client

interface HttpClientListener {
    fun onRequestFinished(httpCallSummary: HttpCallSummary)
}
