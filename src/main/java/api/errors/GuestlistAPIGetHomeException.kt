/*
 * Sealed-family data class; two instances with the same message are equal.
 */
package api.errors

data class GuestlistAPIGetHomeException(override val message: String?) : BaseApiException()
