/*
 * Updates a table through the repository and converts the saved result into typeClass. Stream
 * errors, repository failures and conversion exceptions are all wrapped in
 * EditTableError.CauseError, so no failure here is turned into ErrorResponse.NoInternet.
 */
package edittable

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

class EditTableUseCaseImpl(
    private val repository: GuestEventRepository
) : EditTableUseCase, Converter {

    override fun <T : Any> editTable(
        tableId: Int,
        eventId: Int,
        name: String,
        type: String,
        size: Int,
        customType: Int?,
        typeClass: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        // A stream error becomes Failure(Unexpected(cause = it)), and the Failure branch then
        // wraps that too. The caller gets CauseError(Unexpected), with the original throwable one
        // level deeper.
        return repository.updateTable(tableId, eventId, name, type, size, customType)
            .onErrorResumeNext { Single.just(Failure(Unexpected(cause = it))) }
            .map { result ->
                when (result) {
                    is Success -> {
                        try {
                            Success(convert(result.value, typeClass))
                        } catch (e: Exception) {
                            Failure(EditTableError.CauseError(e))
                        }
                    }

                    is Failure -> Failure(EditTableError.CauseError(result.error))
                }
            }
    }
}
