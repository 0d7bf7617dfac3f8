/*
 * BaseApiException subtype; its hashCode and equals come from the message alone.
 */
package api.errors

data class HomeDirectoryAPIGetHomeException(override val message: String?) : BaseApiException()
