/*
 * Converts an OkHttp response into an HttpCallSummary holding method, URL, form fields, status,
 * deprecation flag, body and headers.
 */
package com.bravatec.android.lib.http_client.client

import okhttp3.FormBody
import okhttp3.Response

val Response.toHttpCallSummary: HttpCallSummary
    get() {
        val method = this.request.method
        val url = this.request.url.toString()
        val formParams = mutableListOf<FormParam>()

        val body = this.request.body
        // Only form-encoded bodies give parameters; any other body, or none, leaves the list
        // empty.
        if (body is FormBody) {
            for (i in 0 until body.size) {
                formParams.add(FormParam(body.name(i), body.value(i)))
            }
        }

        // The header lookup ignores case, but the value must be exactly "true"; the body is peeked
        // without consuming it, and any failure yields an empty string.
        return HttpCallSummary(
            isNativeCall = true,
            isSuccessful = isSuccessful,
            isRedirect = isRedirect,
            isDeprecated = headers["deprecation"] == "true",
            requestMethod = method,
            url = url,
            formParams = formParams,
            responseCode = code,
            responseBody = try { this.peekBody(Long.MAX_VALUE).string() } catch (e: Throwable) { "" },
            message = "").apply {
                // Repeated header names keep only their last value in the map.
                headers.putAll(this@toHttpCallSummary.headers.toMap())
            }
    }
