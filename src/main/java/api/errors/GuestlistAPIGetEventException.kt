/*
 * Data class in the sealed family, with message as its sole component.
 */
package api.errors

data class GuestlistAPIGetEventException(override val message: String?) : BaseApiException()
