/*
 * Sealed-family data class with one nullable message constructor parameter.
 */
package api.errors

data class VendorsDirectoryAPIGetCategoriesException(override val message: String?) :
    BaseApiException()
