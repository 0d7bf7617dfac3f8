/*
 * BaseApiException subtype carrying a nullable message, compared by value as data.
 */
package api.errors

data class VendorsDirectoryAPISearchDirectoryException(override val message: String?) :
    BaseApiException()
