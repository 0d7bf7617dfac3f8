/*
 * Fails a Retrofit response whose deprecation header is "true" by throwing Deprecated, and
 * otherwise returns it unchanged for chaining.
 */
package com.bravatec.android.lib.http_client.extensions

import com.bravatec.android.lib.http_client.exceptions.Deprecated
import retrofit2.Response

fun <T> Response<T>.checkDeprecatedEndpoint(): Response<T> {
    val deprecationHeader: String? = headers().get("deprecation")
    // The value comparison is case-sensitive, so "TRUE" does not count as deprecated.
    val isDeprecated = deprecationHeader == "true"
    if (isDeprecated) {
        throw Deprecated()
    }
    return this
}
