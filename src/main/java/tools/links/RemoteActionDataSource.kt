/*
 * Contract for triggering a remote action by name, which emits a Boolean result or a CustomError.
 */
package tools.links

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface RemoteActionDataSource {
    fun performAction(action: String): Single<Result<Boolean, CustomError>>
}
