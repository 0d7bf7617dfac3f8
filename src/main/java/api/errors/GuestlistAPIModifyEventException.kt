/*
 * Data class in the sealed family carrying only an optional message.
 */
package api.errors

data class GuestlistAPIModifyEventException(override val message: String?) : BaseApiException()
