/*
 * Renames a list through the repository, then converts the saved ListEntity into the class the
 * caller passes in. An error signalled by the repository's Single is caught as Failure(Unexpected)
 * before map, so map handles every outcome as a Result. A Success is converted, and a Failure has
 * its CustomError narrowed by toUseCaseError.
 */
package editlist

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
import net.wellavik.core.domain.guest.domain.entities.list.ListEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

class EditListUseCaseImpl(
    private val guestEventRepository: GuestEventRepository
) : EditListUseCase, Converter {

    // NotFound and BadRequest keep the original error as cause; the rest lose their type.
    private fun toUseCaseError(error: CustomError) = when (error) {
        is NotFound,
        is BadRequest -> EditListError.CauseError(cause = error)
        is NoInternet -> ErrorResponse.NoInternet(error)
        else -> ErrorResponse.Unexpected(error)
    }

    /**
     * Example: a repository Failure(NoInternet) reaches the caller as
     * Failure(ErrorResponse.NoInternet), while a Failure(NotFound) arrives as
     * EditListError.CauseError holding the NotFound.
     */
    override fun <T : Any> invoke(listId: Int, eventId: Int, name: String, type: KClass<T>): Single<Result<T, ErrorResponse>> =
        guestEventRepository.updateList(listId, eventId, name)
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<ListEntity, CustomError>>(Failure(error = Unexpected(cause = error)))
            }
            .map { result ->
                when (result) {
                    is Success -> {
                        // Conversion failures become an Unexpected failure instead of breaking the
                        // stream.
                        try {
                            // convert comes from the Converter interface this class implements;
                            // the explicit type arguments fix the source as ListEntity and the
                            // target as T.
                            Success<T>(convert<ListEntity, T>(result.value, type))
                        } catch (e: Exception) {
                            // The failure carries the caught exception, not an EditListError, so
                            // the caller gets the same error type here as for an unmatched
                            // repository error.
                            Failure<ErrorResponse>(ErrorResponse.Unexpected(e))
                        }
                    }
                    is Failure -> Failure<ErrorResponse>(error = toUseCaseError(error = result.error))
                }
            }
}
