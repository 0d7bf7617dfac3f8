/*
 * Adapts a remote vendor source to the vendor search service. Each public call forwards its
 * arguments to the source and turns any stream error into a Failure wrapping Unexpected. It then
 * converts a Success payload from remote models to domain entities and passes a Failure through
 * unchanged. Error handling comes before mapping in all three calls, so the map step only ever
 * receives Result values. The toEntity extensions replace null remote fields with defaults.
 */
package vendor2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteLinkEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteSearchVendorAddedEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteSearchVendorItemEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteSearchVendorResponseEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteVendorCategoryEntity
import net.wellavik.core.core_domain_vendor.domain.entities.LinkEntity
import net.wellavik.core.core_domain_vendor.domain.entities.SearchVendorAddedEntity
import net.wellavik.core.core_domain_vendor.domain.entities.SearchVendorItemEntity
import net.wellavik.core.core_domain_vendor.domain.entities.SearchVendorResponseEntity
import net.wellavik.core.core_domain_vendor.domain.entities.VendorCategoryEntity
import app.vendors.VendorSearchRepository
import vendors.VendorSearchService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/**
 * Holds no state beyond the injected source, so its methods can be called in any order.
 */
class VendorRepositoryImpl(
    private val remoteDS: VendorSearchRepository
) : VendorSearchService {

    /**
     * Text and category reach the source unchanged. SearchErrorMapper turns a source error into a
     * value, so subscribers get a Failure instead of onError.
     */
    override fun searchVendors(text: String, category: String): Single<Result<SearchVendorResponseEntity, CustomError>> =
        remoteDS.searchVendors(text, category)
            .onErrorResumeNext(SearchErrorMapper)
            .map(object : Function1<Result<RemoteSearchVendorResponseEntity, CustomError>, Result<SearchVendorResponseEntity, CustomError>> {
                override fun invoke(result: Result<RemoteSearchVendorResponseEntity, CustomError>): Result<SearchVendorResponseEntity, CustomError> {
                    // Only a Success is converted; a Failure keeps its original CustomError.
                    return when (result) {
                        is Success -> Success(result.value.toEntity())
                        is Failure -> result
                    }
                }
            })

    /**
     * Same flow as searchVendors, but the error mapper is an inline object that delegates to
     * toUnexpectedErrorObservable.
     */
    override fun getVendorCategories(): Single<Result<List<VendorCategoryEntity>, CustomError>> =
        remoteDS.getVendorCategories()
            .onErrorResumeNext(object : Function1<Throwable, SingleSource<out Result<List<RemoteVendorCategoryEntity>, CustomError>>> {
                override fun invoke(error: Throwable): SingleSource<out Result<List<RemoteVendorCategoryEntity>, CustomError>> =
                    error.toUnexpectedErrorObservable()
            })
            .map(object : Function1<Result<List<RemoteVendorCategoryEntity>, CustomError>, Result<List<VendorCategoryEntity>, CustomError>> {
                override fun invoke(result: Result<List<RemoteVendorCategoryEntity>, CustomError>): Result<List<VendorCategoryEntity>, CustomError> {
                    // Each list element is converted on its own, so an empty remote list yields a
                    // Success with an empty list.
                    return when (result) {
                        is Success -> Success(result.value.map { it.toEntity() })
                        is Failure -> result
                    }
                }
            })

    /**
     * The hired flag is forwarded as is to addVendorToSearch, and the result carries only the
     * returned url.
     */
    override fun setVendorHired(vendorId: String, categoryId: String, hired: Boolean): Single<Result<SearchVendorAddedEntity, CustomError>> =
        remoteDS.addVendorToSearch(vendorId, categoryId, hired)
            .onErrorResumeNext(AddedErrorMapper)
            .map(object : Function1<Result<RemoteSearchVendorAddedEntity, CustomError>, Result<SearchVendorAddedEntity, CustomError>> {
                override fun invoke(result: Result<RemoteSearchVendorAddedEntity, CustomError>): Result<SearchVendorAddedEntity, CustomError> {
                    return when (result) {
                        is Success -> Success(result.value.toEntity())
                        is Failure -> result
                    }
                }
            })

    /**
     * Null strings become empty: a null title with url "x" maps to LinkEntity(title = "", url =
     * "x").
     */
    private fun RemoteLinkEntity.toEntity() = LinkEntity(title = title.orEmpty(), url = url.orEmpty())
    private fun RemoteSearchVendorAddedEntity.toEntity() = SearchVendorAddedEntity(url = url.orEmpty())
    private fun RemoteSearchVendorItemEntity.toEntity() =
        SearchVendorItemEntity(companyId = companyId.orEmpty(), name = name.orEmpty(), location = location.orEmpty())
    /**
     * Null items give an empty list, and a null link falls back to the LinkEntity default
     * constructor.
     */
    private fun RemoteSearchVendorResponseEntity.toEntity() =
        SearchVendorResponseEntity(items = items?.map { it.toEntity() }.orEmpty(), link = link?.toEntity() ?: LinkEntity())
    /**
     * A missing categoryId maps to -1, so the category is still returned rather than dropped.
     */
    private fun RemoteVendorCategoryEntity.toEntity() = VendorCategoryEntity(categoryId = categoryId ?: -1, title = title.orEmpty(), iconName = iconName.orEmpty())

    // Turns the error into a failed result so the stream emits instead of erroring.
    private fun <T> Throwable.toUnexpectedErrorObservable(): Single<Result<T, CustomError>> =
        Single.just<Result<T, CustomError>>(Failure(Unexpected(cause = this)))

    /**
     * A singleton shared by every setVendorHired call. It builds the same Failure(Unexpected) as
     * toUnexpectedErrorObservable, typed for the added-vendor result.
     */
    private object AddedErrorMapper : Function1<Throwable, SingleSource<out Result<RemoteSearchVendorAddedEntity, CustomError>>> {
        override fun invoke(error: Throwable) = Single.just<Result<RemoteSearchVendorAddedEntity, CustomError>>(Failure(Unexpected(cause = error)))
    }

    /**
     * The same shape as AddedErrorMapper, typed for the search response.
     */
    private object SearchErrorMapper : Function1<Throwable, SingleSource<out Result<RemoteSearchVendorResponseEntity, CustomError>>> {
        override fun invoke(error: Throwable) = Single.just<Result<RemoteSearchVendorResponseEntity, CustomError>>(Failure(Unexpected(cause = error)))
    }
}
