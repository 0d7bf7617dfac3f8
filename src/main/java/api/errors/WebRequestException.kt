/*
 * Sealed-family data class overriding message with a possibly null string.
 */
package api.errors

data class WebRequestException(override val message: String?) : BaseApiException()
