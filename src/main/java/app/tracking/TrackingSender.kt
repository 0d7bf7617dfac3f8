/*
 * Declares asynchronous delivery of internal trackings; the Single resolves to a Result holding a
 * Boolean on success or a CustomError.
 */
package app.tracking

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_tracking.domain.entities.SendInternalTrackingsInput
import io.reactivex.rxjava3.core.Single

interface TrackingSender {

    /**
     * Sends the given internal trackings.
     */
    fun sendTrackings(input: SendInternalTrackingsInput): Single<Result<Boolean, CustomError>>

}
