/*
 * Answers the link query by passing a one-element id list to the repository's linkRelatedGuests
 * and returning its Boolean unchanged. Stream errors are first recovered into Unexpected failures.
 * After that, every failure's CustomError is remapped: NoInternet stays a connectivity error, and
 * anything else becomes GuestLinkError.NotUnlinked. isLinked is a thin wrapper over
 * checkRelatedGuests, which is public but not declared on the interface.
 */
package app.guest.usecase3

import app.guest.data.GuestRepository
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
import kotlin.jvm.functions.Function1

class GuestLinkCheckerImpl(
    private val guestRepository: GuestRepository
) : GuestLinkChecker, Converter {

    /**
     * Wraps the single id in a list; for example, isLinked(7, 3) sends [7] with parent 3 to the
     * repository.
     */
    override fun isLinked(
        relatedGuestId: Int,
        parentGuestId: Int
    ): Single<Result<Boolean, ErrorResponse>> =
        checkRelatedGuests(relatedGuestIdList = listOf(relatedGuestId), parentGuestId = parentGuestId)

    /**
     * Forwards the list as given, including an empty one. A Success is returned as the same
     * instance because its types already match.
     */
    fun checkRelatedGuests(
        relatedGuestIdList: List<Int>,
        parentGuestId: Int
    ): Single<Result<Boolean, ErrorResponse>> =
        guestRepository.linkRelatedGuests(relatedGuestIdList, parentGuestId)
            .onErrorResumeNext(ErrorMapper::invoke)
            .map { result: Result<Boolean, CustomError> ->
                when (result) {
                    is Success -> result
                    is Failure -> Failure(error = result.error.toUseCaseError())
                }
            }

    // Turns a stream error into a failed result.
    private object ErrorMapper : Function1<Throwable, SingleSource<out Result<Boolean, CustomError>>> {
        /**
         * Because recovery runs before map, the resulting Unexpected also passes through
         * toUseCaseError and ends up as NotUnlinked.
         */
        override fun invoke(exception: Throwable): SingleSource<out Result<Boolean, CustomError>> =
            Single.just(
                Failure(
                    error = Unexpected(cause = exception)
                )
            )
    }

    /**
     * There is no NotFound branch here, so every non-connectivity error, Unexpected included,
     * collapses to NotUnlinked with the original error as cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is NoInternet -> ErrorResponse.NoInternet(cause = this)
            else -> GuestLinkError.NotUnlinked(cause = this)
        }
}
