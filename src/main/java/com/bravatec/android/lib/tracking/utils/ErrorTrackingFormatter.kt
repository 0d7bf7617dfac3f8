/*
 * Builds one-line error descriptions for native and web view failures; null arguments appear as
 * the text null.
 */
package com.bravatec.android.lib.tracking.utils

class ErrorTrackingFormatter {

    fun formatNativeErrorMessage(
        hasInternet: Boolean, currentClass: String?, description: String?
    ) = "Class: $currentClass, has internet: $hasInternet, desc: $description"
    ;

    fun formatWebViewErrorMessage(
        hasInternet: Boolean,
        currentClass: String?,
        failingUrl: String?,
        errorCode: Int = DEFAULT_ERROR_CODE,
        description: String? = null
    ) = "Class: $currentClass, has internet: $hasInternet, URL: $failingUrl, errorCode: $errorCode, desc: $description"

    companion object {
        /**
         * Error code reported when the caller passes none.
         */
        const val DEFAULT_ERROR_CODE = -111
    }
}
