/*
 * Groups view-model error responses; the unknown error may carry its throwable cause.
 */
package error

import com.bravatec.android.lib.base.classes.ErrorResponse

abstract class ViewModelErrors : ErrorResponse() {
    class ViewModelUnknownError(override val cause: Throwable? = null) : ViewModelErrors()
}
