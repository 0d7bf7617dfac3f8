/*
 * Loads an event's menu items from the repository and converts each one into the caller's
 * requested type. The outcome always arrives as a Result value, not as an error signal.
 * UnexpectedMenuErrorMapper first turns any thrown repository error into a Failure. The map step
 * then converts a successful list, or translates the CustomError with mapToError. The error mapper
 * must come before map so that thrown errors reach the same Failure branch.
 */
package guest.menu

import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import net.wellavik.core.domain.guest.domain.entities.MenuItemEntity
import kotlin.reflect.KClass

/**
 * Implementation of the MenuUseCase using the GuestEventRepository
 */
class MenuUseCaseImpl(
    private val repository: GuestEventRepository
) : MenuUseCase, Converter {

    override fun <T : Any> getMenuItems(
        eventId: Int,
        type: KClass<T>,
    ): Single<Result<List<T>, ErrorResponse>> {
        return repository.getMenuItems(eventId)
            .onErrorResumeNext(UnexpectedMenuErrorMapper)
            .map { result ->
                when (result) {
                    is Success -> {
                        try {
                            // Conversion is all or nothing: if there are three entities and the
                            // second one throws, the catch below yields
                            // Failure(ErrorResponse.Unexpected) and no partial list.
                            val items = result.value.map { entity ->
                                convert(entity, type)
                            }
                            Success(items)
                        } catch (e: Exception) {
                            Failure(ErrorResponse.Unexpected(cause = e))
                        }
                    }
                    is Failure -> Failure(result.error.mapToError())
                }
            }
    }

    /**
     * Maps CustomError to ErrorResponse
     */
    private fun CustomError.mapToError(): ErrorResponse = when (this) {
        is BadRequest -> MenuError.NotFound(cause = this)
        is NoInternet -> ErrorResponse.NoInternet(cause = this)
        else -> ErrorResponse.Unexpected(cause = this)
    }

    /**
     * Transforms any Throwable in a Failure.
     */
    private object UnexpectedMenuErrorMapper : (Throwable) -> SingleSource<Result<List<MenuItemEntity>, CustomError>> {
        /**
         * Wraps the throwable in the CustomError Unexpected. The else branch of mapToError then
         * turns that into ErrorResponse.Unexpected, so a thrown error ends up wrapped twice.
         */
        override fun invoke(exception: Throwable): SingleSource<Result<List<MenuItemEntity>, CustomError>> =
            Single.just(
                Failure(
                    Unexpected(cause = exception)
                )
            )
    }
}
