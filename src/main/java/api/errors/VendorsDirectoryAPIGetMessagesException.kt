/*
 * Data class in the sealed family; toString includes only its message.
 */
package api.errors

data class VendorsDirectoryAPIGetMessagesException(override val message: String?) :
    BaseApiException()
