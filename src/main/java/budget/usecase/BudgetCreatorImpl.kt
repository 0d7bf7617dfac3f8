/*
 * Creates a budget through the expense service and reports every outcome as a Result. A successful
 * value is converted to the caller's requested type, while service failures, stream errors and
 * conversion exceptions all end up as UseCaseError.NotAdded.
 */
package budget.usecase

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.task.data2.ExpenseService
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

class BudgetCreatorImpl(private val repository: ExpenseService) :
    BudgetCreator, Converter {

	override fun <T : Any> create(
        title: String,
        categoryId: Int,
        estimatedCost: Float,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
		// onErrorResumeNext runs before map, so a thrown stream error becomes Failure(Unexpected)
		// and is then rewrapped as NotAdded below.
		return repository.createBudget(title, categoryId, estimatedCost)
            .onErrorResumeNext { e -> Single.just(Failure(Unexpected(cause = e))) }
            .map { result ->
                when (result) {
                    is Failure -> {
						Failure(
							(result as Failure<CustomError>).error.toUseCaseError()
						)
                    }
                    is Success -> {
						try {
							// convert comes from Converter, and any exception it throws becomes
							// NotAdded with that exception as cause.
							val converted =
								this.convert(result.value, type)
							Success(converted)
						} catch (e: Exception) {
							Failure<ErrorResponse>(UseCaseError.NotAdded(e))
						}
					}
                }
            }
    }

    private fun CustomError.toUseCaseError(): ErrorResponse = UseCaseError.NotAdded(this)

}
