/*
 * BaseApiException subtype; instances with equal messages compare equal as data.
 */
package api.errors

data class ChecklistAPIGetTaskDetailException(override val message: String?) :
    BaseApiException()
