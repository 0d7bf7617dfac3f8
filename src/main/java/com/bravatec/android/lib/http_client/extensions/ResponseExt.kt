package com.bravatec.android.lib.http_client.extensions

import com.bravatec.android.lib.http_client.exceptions.Deprecated
import ov0.Response

/**
 * Returns the response unchanged unless the deprecation header equals exactly "true".
 */
fun <T> Response<T>.checkDeprecatedEndpoint(): Response<T> {
    val deprecationHeader: String? = e().d("deprecation")
    val isDeprecated = deprecationHeader == "true"
    if (isDeprecated) {
        throw Deprecated()
    }
    return this
}
