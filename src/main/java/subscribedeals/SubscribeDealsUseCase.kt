/*
 * Wraps the deals opt-in call in a Result: the API's value becomes Success, and any error becomes
 * a Failure carrying NotSubscribed with the throwable, so errors arrive as a value rather than as
 * a Single error.
 */
package subscribedeals

import app.toolsapi.DealsApi
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.core.Single

/**
 * Opts the user in to one deal (tools/main/deals/optIn).
 */
interface SubscribeDealsUseCase {
    fun subscribeDeal(dealId: Int): Single<Result<Any, ErrorResponse>>
}

class SubscribeDealsUseCaseImpl(private val api: DealsApi) : SubscribeDealsUseCase {
    /**
     * The single id is sent as a one-element list.
     */
    override fun subscribeDeal(dealId: Int): Single<Result<Any, ErrorResponse>> =
        api.optInDeal(listOf(dealId))
            .map<Result<Any, ErrorResponse>> { Success(it) }
            .onErrorReturn { Failure(SubscribeDealsError.NotSubscribed(it)) }
}

sealed class SubscribeDealsError : ErrorResponse() {
    data class NotSubscribed(override val cause: Throwable? = null) : SubscribeDealsError()
}
