/*
 * Turns remote results for expenses, budget lists and budget creation from TaskDataSource into
 * domain entities, using the ea0 mappers. Each method maps the value of a Success and hands a
 * Failure back unchanged, so callers see the data source's own CustomError. Nothing is cached:
 * every call returns the data source's Single with a map step added.
 */
package app.task.data

import app.task.data2.ExpenseService
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import ea0.toBudgetEntity
import ea0.toExpenseBudgetEntity
import ea0.toExpenseListEntity
import net.wellavik.libs.core_domain_task.domain.entities.BudgetEntity
import net.wellavik.libs.core_domain_task.domain.entities.ExpenseListEntity
import remote.task.data.TaskDataSource
import io.reactivex.rxjava3.core.Single

internal class ExpenseRepositoryImpl(
    private val remoteDS: TaskDataSource
) : ExpenseService {
    override fun getExpenses(): Single<Result<ExpenseListEntity, CustomError>> =
        remoteDS.getExpenses()
            .map { result ->
                when (result) {
                    is Success -> Success(result.value.toExpenseListEntity())
                    is Failure -> result
                }
            }

    /**
     * Each budget is mapped on its own, so an empty list stays empty.
     */
    override fun getBudgets(): Single<Result<List<ExpenseListEntity.Budget>, CustomError>> =
        remoteDS.getExpenseBudgets()
            .map { result ->
                when (result) {
                    is Success -> Success(result.value.map { budget -> budget.toExpenseBudgetEntity() })
                    is Failure -> result
                }
            }

    /**
     * The arguments go to the data source unchanged, and only the returned budget is mapped.
     */
    override fun createBudget(
        title: String,
        categoryId: Int,
        estimatedCost: Float
    ): Single<Result<BudgetEntity, CustomError>> =
        remoteDS.createBudget(
            title = title,
            categoryId = categoryId,
            estimatedCost = estimatedCost
        ).map { result ->
            when (result) {
                is Success -> Success(result.value.toBudgetEntity())
                is Failure -> result
            }
        }
}
