/*
 * Sealed-family data class whose message may be null, as for Throwable.
 */
package api.errors

data class GuestlistAPICreateGuestException(override val message: String?) : BaseApiException()
