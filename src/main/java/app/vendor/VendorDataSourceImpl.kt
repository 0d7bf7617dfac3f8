/*
 * Fetches vendor metadata from VendorProviderService in three ways and converts it into the type
 * the caller names. Each query method passes the service's Single through mapMetadataResult, which
 * turns stream errors into Failures, converts the VendorMetadataEntity with the Converter
 * interface, and maps CustomError failures to ErrorResponse through toUseCaseError. Query maps
 * lose their null values before they reach the service.
 */
package app.vendor

import app.contact.ContactInfo
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import net.wellavik.core.core_domain_vendor.domain.entities.VendorMetadataEntity
import io.reactivex.rxjava3.core.Single
import vendors.VendorProviderService

class VendorDataSourceImpl(
    private val repository: VendorProviderService,
) : VendorDataSource, Converter {

    override fun <T : Any> queryVendorsByPage(
        input: PageRequest,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {

        // The try only catches exceptions thrown while converting the request or building the
        // Single; errors the Single emits later are handled inside mapMetadataResult.
        try {
            val contactInfo = input.convert(ContactInfo::class)

            return repository.getVendorMetadataByInput(contactInfo)
                .mapMetadataResult(type)
        } catch (error: Exception) {
            return Single.just(Failure(ErrorResponse.Unexpected(error)))
        }

    }

    /**
     * For example, a query of page to 2 and city to null reaches the service as page to 2 only.
     */
    override fun <T : Any> queryVendors(
        query: Map<String, Any?>,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> =
        repository
            .getVendorMetadata(query.withoutNulls())
            .mapMetadataResult(type)

    override fun <T : Any> queryVendorsWithFilters(
        faqs: Iterable<Any>?,
        availability: Iterable<Any>?,
        prices: Iterable<Any>?,
        capacity: Iterable<Any>?,
        attributes: Iterable<Any>?,
        query: Map<String, Any?>,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        return repository
            .getVendorDetails(faqs, availability, prices, capacity, attributes, query.withoutNulls())
            .mapMetadataResult(type)
    }

    /**
     * BadRequest and NotFound become UseCaseError.CauseError, NoInternet becomes
     * ErrorResponse.NoInternet, and any other error, such as Unauthorized or Unexpected, becomes
     * ErrorResponse.Unexpected; the original CustomError is passed along in each case.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is BadRequest, is NotFound -> UseCaseError.CauseError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }

    /**
     * onErrorReturn runs before map, so a stream error first becomes Failure(Unexpected) and then,
     * through toUseCaseError, ErrorResponse.Unexpected; the returned Single therefore never
     * signals an error itself.
     */
    fun <T : Any> Single<Result<VendorMetadataEntity, CustomError>>.mapMetadataResult(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        this.onErrorReturn { exception: Throwable ->
            Failure(Unexpected(cause = exception))
        }
            .map { result: Result<VendorMetadataEntity, CustomError> ->
                when (result) {
                    is Success ->
                        try {
                            // A conversion exception is caught here and delivered as a Failure
                            // value instead of terminating the stream.
                            Success(result.value.convert(type))
                        } catch (error: Exception) {
                            Failure(ErrorResponse.Unexpected(error))
                        }

                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }


    /**
     * The request sends each entry as a query parameter, which cannot be null: absent values are
     * left out.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.withoutNulls(): Map<String, Any> = filterValues { it != null } as Map<String, Any>
}
