/*
 * BaseApiException subtype holding one nullable message, exposed through Throwable's message.
 */
package api.errors

data class GuestlistAPIImportContactsException(override val message: String?) :
    BaseApiException()
