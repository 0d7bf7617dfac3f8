/*
 * Loads budgets from ExpenseService, converts each one to the requested type, and reports every
 * failure as BudgetError.NotFound. Upstream stream errors are first wrapped as an Unexpected
 * failure, so they are not propagated as Single errors. Service failures and conversion exceptions
 * then both map to NotFound.
 */
package budget.list

import app.task.data2.ExpenseService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.libs.core_domain_task.domain.entities.ExpenseListEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

class BudgetListRepository(
    private val repository: ExpenseService
) : BudgetListFetcher, Converter {

    override fun <T : Any> fetchList(type: KClass<T>): Single<Result<List<T>, ErrorResponse>> =
        repository
            .getBudgets()
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<List<ExpenseListEntity.Budget>, CustomError>>(Failure(Unexpected(cause = error)))
            }
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> try {
                        // If one item fails to convert, the exception escapes the whole map call,
                        // so the entire list is rejected rather than that item being skipped.
                        val success = Success(result.value.map { convert(it, type) })
                        success
                    } catch (e: Exception) {
                        Failure(BudgetError.NotFound(e))
                    }
                }
            }

    /**
     * The CustomError becomes the cause, so the original error is still available for inspection.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse = BudgetError.NotFound(this)
}
