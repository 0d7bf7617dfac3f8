/*
 * Records one HTTP call's request details and outcome as a data class.
 */
package com.bravatec.android.lib.http_client.client

import java.util.TreeMap

data class HttpCallSummary(
    val isNativeCall: Boolean = true,
    val isSuccessful: Boolean = false,
    val isRedirect: Boolean = false,
    val isDeprecated: Boolean = false,
    val requestMethod: String = "",
    val url: String = "",
    val formParams: List<FormParam> = listOf(),
    val responseCode: Int = 0,
    val responseBody: String = "",
    val message: String = ""
) {

    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it; key lookup ignores case, e.g. "content-type" finds "Content-Type".
     */
    val headers: TreeMap<String, String> = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
}
