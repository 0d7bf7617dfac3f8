/*
 * Edit failures that close the edit screen and fire its error callback, each optionally carrying a
 * cause.
 */
package app.entityedit

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class EditError : ErrorResponse() {
    class CauseErrorOne(override val cause: Throwable? = null) : EditError()
    class CauseErrorTwo(override val cause: Throwable? = null) : EditError()
    class CauseErrorThree(override val cause: Throwable? = null) : EditError()
}
