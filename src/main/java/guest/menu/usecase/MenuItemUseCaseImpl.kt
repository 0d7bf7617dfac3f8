/*
 * Sends a menu-item update through the guest event repository and reshapes the outcome into a
 * Result of the requested type. A thrown stream error is first turned into a Failure, so the map
 * step sees only Success or Failure, and the returned Single does not error from upstream. Success
 * values are converted to type, and Failure errors are reclassified by toUseCaseError.
 */
package guest.menu.usecase

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

internal class MenuItemUseCaseImpl(
    private val guestEventRepository: GuestEventRepository
) : MenuItemUseCase, Converter {
    override fun <T : Any> fetchMenuItem(
        menuId: Int,
        eventId: Int,
        title: String,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> =
        guestEventRepository.updateMenuItem(menuId, eventId, title)
            .onErrorResumeNext { error: Throwable ->
                Single.just(
                    Failure(Unexpected(cause = error))
                )
            }
            .map { result ->
                when (result) {
                    is Success -> {
                        // Catching here keeps a failed conversion from erroring the Single; the
                        // caller gets an unexpected failure instead.
                        try {
                            Success(
                                convert(result.value, type)
                            )
                        } catch (error: Exception) {
                            Failure(
                                ErrorResponse.Unexpected(error)
                            )
                        }
                    }

                    is Failure -> {
                        Failure(
                            result.error.toUseCaseError()
                        )
                    }
                }
            }

    /**
     * NotFound and BadRequest become the cause of a use-case error, NoInternet keeps its own
     * response, and anything else becomes unexpected.
     */
    private fun CustomError.toUseCaseError() = when (this) {
        is NotFound, is BadRequest -> UseCaseError.CauseError(this)
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
