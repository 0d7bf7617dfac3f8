/*
 * Contract for loading the budget list, converted to a type the caller chooses and emitted once as
 * a Result.
 */
package budget.list

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface BudgetListFetcher {

    fun <T : Any> fetchList(type: KClass<T>): Single<Result<List<T>, ErrorResponse>>
}
