/*
 * Data class subtype of BaseApiException with a nullable message field.
 */
package api.errors

data class ChecklistAPIGetHomeException(override val message: String?) : BaseApiException()
