/*
 * BaseApiException subtype whose sole data field is the overriding message.
 */
package api.errors

data class VendorsDirectoryAPIGetFavouritesException(override val message: String?) :
    BaseApiException()
