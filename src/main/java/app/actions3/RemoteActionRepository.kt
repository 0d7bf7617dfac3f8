package app.actions3

import app.actions.ActionRepository
import app.actions.remote.RemoteActionDataSource
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Forwards action checks straight to the remote data source, adding no caching, mapping or error
 * handling of its own.
 */
class RemoteActionRepository(
    val remoteDS: RemoteActionDataSource
): ActionRepository {

    override fun checkAction(
        action: String
    ): t_2<Result<Boolean, CustomError>> {

        return remoteDS
            .checkAction(action)
    }

}
