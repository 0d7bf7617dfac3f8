/*
 * BaseApiException subtype whose data-class equality depends only on the message.
 */
package api.errors

data class GuestlistAPICreateGroupException(override val message: String?) : BaseApiException()
