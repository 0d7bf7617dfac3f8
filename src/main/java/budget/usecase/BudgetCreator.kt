/*
 * Declares creating a budget from a title, category and estimated cost, returning a Single whose
 * success value is typed as requested.
 */
package budget.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface BudgetCreator {
    fun <T : Any> create(
        title: String,
        categoryId: Int,
        estimatedCost: Float,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
