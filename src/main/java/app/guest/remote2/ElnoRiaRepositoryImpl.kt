package app.guest.remote2

import app.guest.data.ElnoRiaRepository
import app.guest.remote.RemoteGuestApi
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria.RemoteElnoRiaInfoInput
import net.wellavik.core.domain.guest.domain.entities.elnoria.ElnoRiaInfoEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.ElnoRiaInfoInput
import io.reactivex.rxjava3.core.Single

class ElnoRiaRepositoryImpl(
    private val remoteGuestDS: RemoteGuestApi
) : ElnoRiaRepository, Converter {

    override fun getElnoRiaInfo(): Single<Result<ElnoRiaInfoEntity, CustomError>> =
        remoteGuestDS.getElnoRiaInfo().map { result ->
            when (result) {
                is Failure -> result
                is Success -> try {
                    // A payload that cannot be converted becomes a Failure instead of an exception
                    // escaping into the stream.
                    val entity = convert(result.value, ElnoRiaInfoEntity::class)
                    Success(entity)
                } catch (e: Exception) {
                    Failure(Unexpected(cause = e))
                }
            }
        }

    override fun updateElnoRiaInfo(input: ElnoRiaInfoInput): Single<Result<Boolean, CustomError>> =
        try {
            // Conversion happens before any request is built, so a bad input yields an immediate
            // Failure without a remote call.
            val elnoRiaInfoInput = convert(input, RemoteElnoRiaInfoInput::class)
            remoteGuestDS.updateElnoRiaInfo(elnoRiaInfoInput)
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
     * Deleting delegates to refresh on the remote source; its Boolean result is passed through
     * unchanged.
     */
    override fun deleteElnoRia(): Single<Result<Boolean, CustomError>> =
        remoteGuestDS.refresh()
}
