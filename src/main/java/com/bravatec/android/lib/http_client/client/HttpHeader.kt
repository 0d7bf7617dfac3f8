/*
 * A header field name paired with the value to send.
 */
package com.bravatec.android.lib.http_client.client

data class HttpHeader(val httpField: String, val value: String)
