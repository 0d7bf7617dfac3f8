package app.actions

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import app.di14.Single

/**
 * Runs a named action and reports its outcome as a Result rather than by throwing.
 */
interface ActionHandler {
    fun performAction(action: String): Single<Result<Boolean, ErrorResponse>>
}
