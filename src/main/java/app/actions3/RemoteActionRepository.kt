/*
 * Fulfils the ActionRepository contract by handing each action string straight to the remote data
 * source and returning its Single result unchanged, without mapping errors.
 */
package app.actions3

import app.actions.ActionRepository
import tools.links.RemoteActionDataSource
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

class RemoteActionRepository(
    val remoteDS: RemoteActionDataSource
): ActionRepository {

    override fun performAction(
        action: String
    ): Single<Result<Boolean, CustomError>> {

        return remoteDS
            .performAction(action)
    }

}
