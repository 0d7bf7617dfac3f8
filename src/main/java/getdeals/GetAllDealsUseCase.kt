/*
 * Fetches the deals from the API, maps each item to a Deal, wraps the list in a TaskDealsResponse
 * and converts it to the caller's type. Any stream error, from the request or thrown while mapping
 * or converting, is returned as a Failure carrying NotFound, so the Single does not error.
 */
package getdeals

import app.toolsapi.DealsApi
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import io.reactivex.rxjava3.core.Single
import net.wellavik.planner.multi.checklist.presentation.commons.models.Deal
import net.wellavik.planner.multi.checklist.presentation.fragments.taskdetail.model.TaskDealsResponse
import kotlin.reflect.KClass

/**
 * The deals a task detail offers (tools/main/deals), converted to the caller's type.
 */
interface GetAllDealsUseCase {
    fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>>
}

class GetAllDealsUseCaseImpl(private val api: DealsApi) : GetAllDealsUseCase, Converter {
    override fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        api.fetchDeals()
            .map<Result<T, ErrorResponse>> { data ->
                val deals = data.response?.items.orEmpty().map {
                    // Missing fields get defaults: id 0, the title falls back from title to name
                    // to empty, and the last flag is always false.
                    Deal(it.id ?: 0, it.title ?: it.name ?: "", it.description ?: "", it.image ?: "", false)
                }
                Success(convert(TaskDealsResponse(deals), type))
            }
            .onErrorReturn { Failure(GetDealsError.NotFound(it)) }
}

sealed class GetDealsError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : GetDealsError()
}
