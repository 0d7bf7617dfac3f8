/*
 * Exception as a data class, so equals, hashCode and copy follow message and cause.
 */
package net.wellavik.libraries.base.classes

data class PreferenceNotRecognizedException(override val message: String? = null,
                                            override val cause: Throwable? = null) : Exception()
