/*
 * Sends internal tracking events by converting the domain input to its remote model and passing
 * that model to the remote tracking source.
 */
package app.tracking2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.core_domain_tracking.data.datasources.remotetracking.model.RemoteSendInternalTrackingsInput
import net.wellavik.core.core_domain_tracking.domain.entities.SendInternalTrackingsInput
import app.tracking.TrackingSender
import tracking2.TrackingRepository
import io.reactivex.rxjava3.core.Single

internal class InternalTrackingRepositoryImpl(
    private val remoteDS: TrackingRepository
) : TrackingSender, Converter {

    override fun sendTrackings(input: SendInternalTrackingsInput): Single<Result<Boolean, CustomError>> {
        // Only exceptions thrown while converting the input or building the Single reach this
        // catch, which turns them into a Single of Failure(Unexpected); errors that the returned
        // Single emits later pass through untouched.
        return try {
                remoteDS.sendInternalTrackings(
                    input.convert(RemoteSendInternalTrackingsInput::class)
                )
        } catch (e: Exception){
            Single.just(Failure(Unexpected(cause = e)))
        }
    }
}
