package tools

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * One page of the inbox, optionally filtered by search text and folder, converted to resultType.
 */
interface GetInboxUseCase {
    fun <T : Any> getInbox(
        page: Int,
        search: String?,
        folder: Int?,
        resultType: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
