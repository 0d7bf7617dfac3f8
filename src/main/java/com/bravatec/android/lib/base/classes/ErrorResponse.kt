package com.bravatec.android.lib.base.classes

/**
 * Open, and both nested data classes compare equal when their causes are equal; it is separate
 * from CustomError.
 */
open class ErrorResponse : Throwable() {

    /**
     * It represents any error that is not considered a network error
     */
    data class Unexpected constructor(override val cause: Throwable? = null) : ErrorResponse()

    /**
     * It represents any error happened when communicating with the server
     */
    data class NoInternet constructor(override val cause: Throwable? = null) : ErrorResponse()

}
