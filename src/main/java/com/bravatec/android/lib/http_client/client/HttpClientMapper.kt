package com.bravatec.android.lib.http_client.client

import yo0.FormBody
import yo0.Response

val Response.toHttpCallSummary: HttpCallSummary
    get() {
        // Method, URL and form body come from the request attached to the response.
        val method = this.Z().g()
        val url = this.Z().j().toString()
        val formParams = mutableListOf<FormParam>()

        val body = this.Z().a()
        // Only form-encoded bodies are recorded; other bodies leave the list empty.
        if (body is FormBody) {
            for (i in 0 until body.c()) {
                formParams.add(FormParam(body.a(i), body.b(i)))
            }
        }

        return HttpCallSummary(
            isOfficial = true,
            dateSentRequest = I(),
            dateReceivedResponse = G(),
            isDeprecated = D().d("deprecation") == "true",
            method = method,
            url = url,
            formParams = formParams,
            resultCode = l(),
            resultResponse = try { this.peekBody(Long.MAX_VALUE).s() } catch (e: Throwable) { "" },
            errorMessage = "").apply {
                // Adds every response header to the summary.
                headers.putAll(this@toHttpCallSummary.D())
            }
    }
