package app.actions

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Performs a named action on the tools API.
 */
interface ActionRepository {
    fun performAction(action: String): Single<Result<Boolean, CustomError>>
}
