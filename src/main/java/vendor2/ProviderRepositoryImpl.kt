/*
 * Adapts the remote vendor search repository to the VendorProviderService interface by turning
 * each remote Single of Result into a Single of Result holding a domain entity. Each getter calls
 * one remoteDS method, passes a Failure through unchanged and, on Success, builds the entity in
 * one of two ways. List-backed groups wrap convertItems output together with the tracking info,
 * while single-object entities come from convertResponse and then have trackingInfo assigned. Any
 * Exception thrown while building the entity is caught inside map and returned as
 * Failure(Unexpected), so those errors reach the subscriber as a Result value rather than as an
 * error signal. Apart from the injected remoteDS, the class holds no fields, so calls do not
 * depend on one another or on their order.
 */
package vendor2

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.extensions.toInt
import com.bravatec.android.lib.base.interfaces.Converter

import app.contact.CityGroupQuery
import app.contact.ContactInfo
import app.contact.FiltersQuery
import app.vendors.VendorSearchRepository

import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemotePojoTrackingResponse
import net.wellavik.core.core_domain_vendor.domain.entities.FilterGroupEntity
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.City
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.CityGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.FavouriteGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.Filters
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.MessageGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.Suggest
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.SuggestGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.Vendor
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.VendorCategory
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.VendorCategoryGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.VendorGroup
import net.wellavik.core.core_domain_vendor.domain.entities.VendorMetadataEntity

import vendors.VendorProviderService

import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

/**
 * Implementing Converter supplies the convert(value, KClass) call that both private helpers rely
 * on to turn raw remote data into typed entities.
 */
class ProviderRepositoryImpl(
    private val remoteDS: VendorSearchRepository
) :
    VendorProviderService, Converter {
    //region private --------------------------------------------------------------------------------
    private fun <T : Any> convertResponse(
        response: RemotePojoTrackingResponse<*>,
        type: KClass<T>
    ): T = response.response?.results?.let {
        // Converts the whole results value into a single T rather than item by item. If response
        // or results is null, the elvis branch throws BadRequest with "Entity not found". Because
        // convert returns a non-null T, that branch can only come from the null chain and never
        // from the conversion.
        try {
            convert(it, type)
        } catch (e: Exception) {
            // Any converter failure is rethrown as Unexpected with the original exception kept as
            // its cause, so callers see one error type for malformed data.
            throw Unexpected(cause = e)
        }
    } ?: throw BadRequest(message = "Entity not found")

    /**
     * Converts a raw list element by element with convert. A null list throws NotFound, while an
     * empty list returns an empty list with no error.
     */
    private fun <T : Any> convertItems(items: List<Any>?, type: KClass<T>): List<T> = items?.let { list ->
        try {
            // The conversion is all or nothing. For three items where the second fails, no partial
            // list is returned, because the exception ends the map.
            list.map { convert(it, type) }
        } catch (e: Exception) {
            // Unlike convertResponse, a conversion failure here is reported as BadRequest, keeping
            // the converter's exception as its cause.
            throw BadRequest(cause = e)
        }
    } ?: throw NotFound("items not found")

    //endregion

    /**
     * domain: vendor-group
     */
    override fun getVendorGroup(sectorId: String?, searchText: String?):
            Single<Result<VendorGroup, CustomError>> = remoteDS.getVendors(sectorId, searchText)
        .map { result ->
            when (result) {
                is Failure -> result
                is Success -> {
                    // The try wraps both the item conversion and the group construction, so a null
                    // results list or a bad item both end up in the catch below.
                    try {
                        // trackingInfo and its JSON form are read through safe calls, so a
                        // response without tracking data produces a VendorGroup whose second
                        // argument is null rather than an error.
                        Success(
                            VendorGroup(
                                convertItems(result.value.response?.results, Vendor::class),
                                result.value.response?.trackingInfo?.toJsonElement
                            )
                        )
                    } catch (e: Exception) {
                        // Whatever the helper threw (NotFound, BadRequest) survives only as the
                        // cause, because the emitted error type is always Unexpected here.
                        Failure(Unexpected(cause = e))
                    }
                }
            }
        }

    /**
     * domain: city-group
     */
    override fun getCityGroup(input: CityGroupQuery): Single<Result<CityGroup, CustomError>> =
        remoteDS.getCities(input.getQuery(), input.getCityIds(), input.getVendorSectorId())
            .map { result ->
                when (result) {
                    is Failure -> result
                    is Success -> {
                        // The query object is read through three getters before the request is
                        // sent. This branch only converts the results into City entities in the
                        // same all-or-nothing way as the vendor list.
                        try {
                            Success(
                                CityGroup(
                                    convertItems(result.value.response?.results, City::class),
                                    result.value.response?.trackingInfo?.toJsonElement
                                )
                            )
                        } catch (e: Exception) {
                            Failure(Unexpected(cause = e))
                        }
                    }
                }
            }

    /**
     * domain: vendor-category-group
     */
    override fun getVendorCategoryGroup():
            Single<Result<VendorCategoryGroup, CustomError>> = remoteDS.getVendorCategoryGroups()
        .map { result ->
            when (result) {
                is Failure -> result
                is Success -> {
                    // Category groups take no request input. An empty results list gives an empty
                    // VendorCategoryGroup, while a missing list fails.
                    try {
                        Success(
                            VendorCategoryGroup(
                                convertItems(result.value.response?.results, VendorCategory::class),
                                result.value.response?.trackingInfo?.toJsonElement
                            )
                        )
                    } catch (e: Exception) {
                        Failure(Unexpected(cause = e))
                    }
                }
            }
        }

    /**
     * domain: message-group
     */
    override fun getMessageGroup(): Single<Result<MessageGroup, CustomError>> =
        remoteDS.getMessageGroups()
            .map { result ->
                when (result) {
                    is Failure -> result
                    is Success -> {
                        try {
                            // MessageGroup is built from the whole results object, not from a
                            // list. trackingInfo is assigned after conversion, so any value the
                            // converter put into that property is replaced by the response's
                            // tracking info, or by null when there is none.
                            Success(
                                convertResponse(result.value, MessageGroup::class)
                                    .apply { trackingInfo = result.value.response?.trackingInfo?.toJsonElement }
                            )
                        } catch (e: Exception) {
                            Failure(Unexpected(cause = e))
                        }
                    }
                }
            }

    /**
     * domain: favouriteGroup
     */
    override fun getFavouriteGroup(): Single<Result<FavouriteGroup, CustomError>> = remoteDS.getFavouriteGroups()
        .map { result ->
            when (result) {
                is Failure -> result
                is Success -> {
                    // Same single-object path as message groups. The favourite group is converted
                    // from results, then trackingInfo is overwritten from the response.
                    try {
                        Success(
                            convertResponse(result.value, FavouriteGroup::class)
                                .apply { trackingInfo = result.value.response?.trackingInfo?.toJsonElement }
                        )
                    } catch (e: Exception) {
                        Failure(Unexpected(cause = e))
                    }
                }
            }
        }

    /**
     * domain: vendor-metadata
     */
    override fun getVendorMetadata(query: Map<String, Any>): Single<Result<VendorMetadataEntity, CustomError>> = remoteDS.getVendorMetadata(query)
        .map { result ->
            when (result) {
                is Failure -> result
                is Success -> {
                    // The query map is handed to remoteDS unchanged. The response then goes
                    // through convertResponse, so a null results value fails with BadRequest
                    // inside the helper and is re-emitted as Failure(Unexpected).
                    try {
                        Success(
                            convertResponse(result.value, VendorMetadataEntity::class)
                                .apply { trackingInfo = result.value.response?.trackingInfo?.toJsonElement }
                        )
                    } catch (e: Exception) {
                        Failure(Unexpected(cause = e))
                    }
                }
            }
        }

    /**
     * domain: suggest-group
     */
    override fun getSuggestGroup(searchText: String?):
            Single<Result<SuggestGroup, CustomError>> = remoteDS.getSuggestions(searchText)
        .map { result ->
            when (result) {
                is Failure -> result
                is Success -> {
                    // Suggestions follow the list-backed path. A null searchText is passed to
                    // remoteDS as is and is not checked here.
                    try {
                        Success(
                            SuggestGroup(
                                convertItems(result.value.response?.results, Suggest::class),
                                result.value.response?.trackingInfo?.toJsonElement
                            )
                        )
                    } catch (e: Exception) {
                        Failure(Unexpected(cause = e))
                    }
                }
            }
        }

    /**
     * domain: filters
     */
    override fun getFilters(input: FiltersQuery): Single<Result<Filters, CustomError>> =
        remoteDS.getFilterGroups(
            input.getQuery(),
            input.getCityIds(),
            input.getStyles(),
            input.getVendorId(),
            input.getVendorSectorId(),
            input.getVendorSubSectorId(),
            input.isPromotionCategory().toInt
        )
            .map { result ->
                when (result) {
                    is Failure -> result
                    is Success -> {
                        // Each raw filter group becomes a FilterGroupEntity. As with the other
                        // list groups, one malformed group makes the whole Filters result a
                        // Failure.
                        try {
                            Success(
                                Filters(
                                    convertItems(result.value.response?.results, FilterGroupEntity::class),
                                    result.value.response?.trackingInfo?.toJsonElement
                                )
                            )
                        } catch (e: Exception) {
                            Failure(Unexpected(cause = e))
                        }
                    }
                }
            }

    /**
     * domain: vendor-metadata, filtered by faqs, availability, prices, capacity & attributes plus query
     */
    override fun getVendorDetails(
        faqs: Iterable<Any>?,
        availability: Iterable<Any>?,
        prices: Iterable<Any>?,
        capacity: Iterable<Any>?,
        attributes: Iterable<Any>?,
        query: Map<String, Any>
    ): Single<Result<VendorMetadataEntity, CustomError>> =
        remoteDS.getFilteredVendorMetadata(faqs, availability, prices, capacity, attributes, query)
            .map { result ->
                when (result) {
                    is Failure -> result
                    is Success -> {
                        // The result is converted exactly as in getVendorMetadata. Only the
                        // request differs, adding the five optional filter collections, each of
                        // which may be null, in front of the query map.
                        try {
                            Success(
                                convertResponse(result.value, VendorMetadataEntity::class)
                                    .apply { trackingInfo = result.value.response?.trackingInfo?.toJsonElement }
                            )
                        } catch (e: Exception) {
                            Failure(Unexpected(cause = e))
                        }
                    }
                }
            }

    /**
     * The vendor metadata request is built from the contact's vendor id, name and image URL. The
     * response is then converted with the same single-object path and trackingInfo assignment as
     * the other metadata lookups.
     */
    override fun getVendorMetadataByInput(input: ContactInfo): Single<Result<VendorMetadataEntity, CustomError>> {
        return remoteDS.getVendorList(
            input.getVendorId(),
            input.vendorName(),
            input.vendorImageUrl()
        )
            .map { result ->
                when (result) {
                    is Failure -> result
                    is Success -> {
                        try {
                            Success(
                                convertResponse(result.value, VendorMetadataEntity::class)
                                    .apply { trackingInfo = result.value.response?.trackingInfo?.toJsonElement }
                            )
                        } catch (e: Exception) {
                            Failure(Unexpected(cause = e))
                        }
                    }
                }
            }
    }

    /**
     * Returns the remote Single directly, with no map, no conversion and no try/catch. Its success
     * value and any error therefore come from remoteDS unchanged.
     */
    override fun setVendorFavourite(
        vendorId: String,
        reducedUrl: String,
        sectorId: String?,
        type: String?
    ): Single<Result<Boolean, CustomError>> {
        return remoteDS.isVendorSaved(vendorId, reducedUrl, sectorId, type)
    }
}
