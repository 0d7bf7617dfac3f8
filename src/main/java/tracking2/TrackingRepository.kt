/*
 * Contract for sending internal trackings, emitting a Result that holds a Boolean on success or a
 * CustomError on failure.
 */
package tracking2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_tracking.data.datasources.remotetracking.model.RemoteSendInternalTrackingsInput
import io.reactivex.rxjava3.core.Single

interface TrackingRepository {

    fun sendInternalTrackings(input: RemoteSendInternalTrackingsInput): Single<Result<Boolean, CustomError>>
}
