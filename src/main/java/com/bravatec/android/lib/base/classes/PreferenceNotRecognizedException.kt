/*
 * Because this Exception is a data class, two instances with an equal message and cause compare as
 * equal.
 */
package com.bravatec.android.lib.base.classes

data class PreferenceNotRecognizedException(
        override val message: String? = null,
        override val cause: Throwable? = null
) : Exception()
