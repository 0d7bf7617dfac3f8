/*
 * Declares the expense and budget operations as RxJava Singles. Each Single emits one Result, so
 * callers can receive a failure as a CustomError value.
 */
package app.task.data2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.libs.core_domain_task.domain.entities.BudgetEntity
import net.wellavik.libs.core_domain_task.domain.entities.ExpenseListEntity
import io.reactivex.rxjava3.core.Single

interface ExpenseService {

    fun getExpenses(): Single<Result<ExpenseListEntity, CustomError>>

    /**
     * Yields the budgets as a plain list of ExpenseListEntity.Budget, the nested type of the
     * entity that getExpenses returns.
     */
    fun getBudgets(): Single<Result<List<ExpenseListEntity.Budget>, CustomError>>

    fun createBudget(
        title: String,
        categoryId: Int,
        estimatedCost: Float
    ): Single<Result<BudgetEntity, CustomError>>
}
