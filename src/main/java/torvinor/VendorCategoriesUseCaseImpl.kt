/*
 * Loads vendor categories from the search service and converts each entry to the type the caller
 * asks for, with every outcome carried in a Result. An error signalled on the stream is first
 * replaced by Failure(Unexpected), so the map step sees it like any repository failure. Every
 * repository failure is then remapped to NotFound, and so is any conversion error.
 */
package torvinor

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.core_domain_vendor.domain.entities.VendorCategoryEntity
import kotlin.reflect.KClass
import vendors.VendorSearchService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class VendorCategoriesUseCaseImpl(private val repository: VendorSearchService) : VendorCategoriesUseCase, Converter {
    override fun <T : Any> fetchAll(type: KClass<T>): Single<Result<List<T>, ErrorResponse>> {

        return repository.getVendorCategories()
            .onErrorResumeNext(UnexpectedFailureMapper::invoke)
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> {
                        try {
                            Success(result.value.map {
                                it.convert(type)
                            })
                        } catch (error: Exception) {
                            // A single item that cannot be converted fails the whole list
                            Failure(VendorCategoriesError.NotFound(error))
                        }
                    }
                }
            }
    }

    /**
     * This turns any Throwable into a Single that emits Failure(Unexpected), so later steps only
     * ever handle Result values.
     */
    private object UnexpectedFailureMapper :
        (Throwable) -> SingleSource<Result<List<VendorCategoryEntity>, CustomError>> {
        override fun invoke(error: Throwable): SingleSource<Result<List<VendorCategoryEntity>, CustomError>> {
            return Single.just(Failure(Unexpected(cause = error)))
        }
    }

    /**
     * Every CustomError, of whatever kind, maps to VendorCategoriesError.NotFound, with the
     * original error kept as the cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        return when (this) {
            else -> VendorCategoriesError.NotFound(this)
        }
    }
}
