/*
 * Error payload with a code and a message, either of which may be null.
 */
package net.wellavik.data.base

data class ErrorResponse(val code: Int?, val message: String?)
