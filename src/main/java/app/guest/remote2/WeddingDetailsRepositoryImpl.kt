/*
 * Adapts the remote guest data source to the wedding details repository by converting between
 * remote models and domain types with Converter. Conversion failures come back as
 * Failure(Unexpected), so callers get a Result instead of a thrown exception. Failure values from
 * the remote side are passed on unchanged.
 */
package app.guest.remote2

import app.guest.data.WeddingDetailsRepository
import app.guest.remote.RemoteGuestApi
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria.RemoteWeddingDetailsInfoInput
import net.wellavik.core.domain.guest.domain.entities.elnoria.WeddingDetailsInfoEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.WeddingDetailsInfoInput
import io.reactivex.rxjava3.core.Single

class WeddingDetailsRepositoryImpl(
    private val remoteGuestDS: RemoteGuestApi
) : WeddingDetailsRepository, Converter {

    /**
     * Conversion runs inside map, once for each emitted value. A throwing convert produces a
     * Failure in the stream rather than an error signal, and a remote Failure skips conversion
     * entirely.
     */
    override fun getWeddingDetailsInfo(): Single<Result<WeddingDetailsInfoEntity, CustomError>> =
        remoteGuestDS.getWeddingDetailsInfo().map { result ->
            when (result) {
                is Failure -> result
                is Success -> try {
                    val entity = convert(result.value, WeddingDetailsInfoEntity::class)
                    Success(entity)
                } catch (e: Exception) {
                    Failure(Unexpected(cause = e))
                }
            }
        }

    override fun updateWeddingDetailsInfo(input: WeddingDetailsInfoInput): Single<Result<Boolean, CustomError>> =
        try {
            // This conversion runs as soon as the method is called, before anyone subscribes, so
            // the try covers it. Errors the remote Single signals later are outside this catch.
            val weddingDetailsInfoInput = convert(input, RemoteWeddingDetailsInfoInput::class)
            remoteGuestDS.updateWeddingDetailsInfo(weddingDetailsInfoInput)
                .map { result ->
                    when (result) {
                        is Success -> Success(result.value)
                        is Failure -> result
                    }
                }
        } catch (e: Exception) {
            // Wraps the conversion error in a one-value Single, keeping the return shape the same as
            // the remote path.
            Single.just(Failure(Unexpected(cause = e)))
        }

    /**
     * Returns the data source's refresh result unchanged.
     */
    override fun deleteWeddingDetails(): Single<Result<Boolean, CustomError>> =
        remoteGuestDS.refresh()
}
