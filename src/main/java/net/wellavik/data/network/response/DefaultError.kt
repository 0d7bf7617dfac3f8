/*
 * Error payload pairing a numeric code with its message; both are required.
 */
package net.wellavik.data.network.response

data class DefaultError(
    val code: Int,
    val message: String
)
