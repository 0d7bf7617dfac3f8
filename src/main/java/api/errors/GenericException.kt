/*
 * BaseApiException subtype holding only a nullable message for equality and display.
 */
package api.errors

data class GenericException(override val message: String?) : BaseApiException()
