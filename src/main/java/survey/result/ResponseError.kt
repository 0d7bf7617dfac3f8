/*
 * Base for error responses; CauseError carries an optional underlying throwable as its cause.
 */
package survey.result

import com.bravatec.android.lib.base.classes.ErrorResponse

abstract class ResponseError : ErrorResponse() {

    class CauseError(override val cause: Throwable? = null) : ResponseError()

}
