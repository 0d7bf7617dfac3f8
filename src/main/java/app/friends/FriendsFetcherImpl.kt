/*
 * Loads all friends from the repository and returns those convertible to a requested type, mapping
 * library errors to friends-facing errors. An error signal from the repository becomes a
 * Failure(Unexpected) value through unexpectedFailure, so the map step only handles Result
 * emissions. Failures are translated by toUseCaseError. On success each friend is converted once
 * as a test and dropped if that throws, and the friends that pass are converted again to build the
 * output list.
 */
package app.friends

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
import friends.FriendListRepository
import net.wellavik.core.core_domain_messages.domain.entities.FriendEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

class FriendsFetcherImpl constructor(
    private val friendRepository: FriendListRepository
) : FriendsFetcher, Converter {

    override fun <T : Any> fetch(type: KClass<T>): Single<Result<List<T>, ErrorResponse>> {
        return friendRepository.getAll()
            .onErrorReturn(::unexpectedFailure)
            .map { result ->
                when (result) {
                    is Failure -> Failure(
                        error = result.error.toUseCaseError()
                    )

                    is Success -> {
                        // For example, three friends where the second throws on conversion yield a
                        // Success list of two in their original order, and an empty repository
                        // list yields an empty Success.
                        val friends = result.value
                            .mapNotNull { friend ->
                                try {
                                    convert(
                                        input = friend,
                                        type = type
                                    )
                                    friend
                                } catch (e: Exception) {
                                    // Ignore friend cause cannot be converted to T
                                    null
                                }
                            }
                            .map { friend ->
                                convert<FriendEntity, T>(
                                    input = friend,
                                    type = type
                                )
                            }

                        Success(friends)
                    }
                }
            }
    }

    private fun CustomError.toUseCaseError(): ErrorResponse {
        // BadRequest and NotFound both become ClientError and NoInternet keeps its kind. Anything
        // else, including the Unexpected built by unexpectedFailure, becomes
        // ErrorResponse.Unexpected, and the original error is kept as the cause in every case.
        return when (this) {
            is BadRequest,
            is NotFound -> FriendsError.ClientError(
                cause = this
            )

            is NoInternet -> ErrorResponse.NoInternet(
                cause = this
            )

            else -> ErrorResponse.Unexpected(
                cause = this
            )
        }
    }

    /**
     * Passed to onErrorReturn, so the stream emits this value instead of ending with an error.
     */
    private fun unexpectedFailure(exception: Throwable): Result<List<FriendEntity>, CustomError> {
        return Failure(
            error = Unexpected(
                cause = exception
            )
        )
    }
}
