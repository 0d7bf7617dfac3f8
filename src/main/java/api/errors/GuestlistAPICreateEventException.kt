/*
 * Data class in the sealed family; its only state is the message.
 */
package api.errors

data class GuestlistAPICreateEventException(override val message: String?) : BaseApiException()
