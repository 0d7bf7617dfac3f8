/*
 * Declares one operation that runs a named action and asynchronously reports a Boolean or an
 * ErrorResponse.
 */
package app.actions

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface ActionHandler {
    fun performAction(action: String): Single<Result<Boolean, ErrorResponse>>
}
