/*
 * BaseApiException subtype; copy() can replace the nullable message it carries.
 */
package api.errors

data class GuestlistAPIDeleteEventException(override val message: String?) : BaseApiException()
