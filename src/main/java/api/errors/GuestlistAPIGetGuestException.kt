/*
 * BaseApiException subtype whose nullable message overrides the one on Throwable.
 */
package api.errors

data class GuestlistAPIGetGuestException(override val message: String?) : BaseApiException()
