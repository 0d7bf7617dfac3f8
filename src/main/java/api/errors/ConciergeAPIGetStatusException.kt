/*
 * Sealed-family data class overriding Throwable's message with a nullable value.
 */
package api.errors

data class ConciergeAPIGetStatusException(override val message: String?) : BaseApiException()
