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
import xo.t_2

class ElnoRiaRepositoryImpl(
    private val remoteGuestDS: RemoteGuestApi
) : ElnoRiaRepository, Converter {

    override fun getElnoRiaInfo(): t_2<Result<ElnoRiaInfoEntity, CustomError>> =
        remoteGuestDS.getElnoRiaInfo().j { result ->
            when (result) {
                is Failure -> result
                is Success -> try {
                    // A payload that cannot be converted becomes a Failure instead of an exception
                    // escaping into the stream.
                    val entity = convert(result.value, ElnoRiaInfoEntity::class)
                    Success(entity)
                } catch (e: Exception) {
                    Failure(Unexpected(exception = e))
                }
            }
        }

    override fun updateElnoRiaInfo(input: ElnoRiaInfoInput): t_2<Result<Boolean, CustomError>> =
        try {
            // Conversion happens before any request is built, so a bad input yields an immediate
            // Failure without a remote call.
            val elnoRiaInfoInput = convert(input, RemoteElnoRiaInfoInput::class)
            remoteGuestDS.updateElnoRiaInfo(elnoRiaInfoInput)
                .j { result ->
                    when (result) {
                        is Success -> Success(result.value)
                        is Failure -> result
                    }
                }
        } catch (e: Exception) {
            // Wraps the conversion error in a one-value t_2, keeping the return shape the same as
            // the remote path.
            t_2.i(Failure(Unexpected(exception = e)))
        }

    /**
     * Deleting delegates to refresh on the remote source; its Boolean result is passed through
     * unchanged.
     */
    override fun deleteElnoRia(): t_2<Result<Boolean, CustomError>> =
        remoteGuestDS.refresh()
}
