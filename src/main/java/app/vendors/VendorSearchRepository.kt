/*
 * Contract for vendor search and discovery: saved checks, listings, autocomplete sources, category
 * and filter groups, and adding vendors to a search. Most methods wrap their payload in
 * RemotePojoTrackingResponse. Only isVendorSaved, searchVendors, addVendorToSearch and
 * getVendorCategories return their payload directly. Every method emits one Result with
 * CustomError through a Single.
 */
package app.vendors

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteFilterGroupEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemotePojoTrackingResponse
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteProviderEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteSearchVendorAddedEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteSearchVendorResponseEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteVendorCategoryEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteVendorMetadataEntity
import io.reactivex.rxjava3.core.Single

interface VendorSearchRepository {

    /**
     * vendorId and reducedUrl are required, while sectorId and type are nullable. The answer is a
     * single Boolean.
     */
    fun isVendorSaved(
        vendorId: String,
        reducedUrl: String,
        sectorId: String?,
        type: String?
    ): Single<Result<Boolean, CustomError>>

    /**
     * Every parameter is nullable. It yields the same metadata type as getVendorMetadata and
     * getFilteredVendorMetadata.
     */
    fun getVendorList(
        page: Int?,
        url: String?,
        geoPreferencesId: String?
    ): Single<Result<RemotePojoTrackingResponse<RemoteVendorMetadataEntity>, CustomError>>

    fun getCities(countryId: Int?, searchText: String?, userId: String?): Single<Result<RemotePojoTrackingResponse<List<RemoteProviderEntity.City>>, CustomError>>
    fun getSuggestions(searchText: String?): Single<Result<RemotePojoTrackingResponse<List<RemoteProviderEntity.Suggest>>, CustomError>>
    fun getVendors(sectorId: String?, searchText: String?): Single<Result<RemotePojoTrackingResponse<List<RemoteProviderEntity.Vendor>>, CustomError>>
    fun getVendorCategoryGroups(): Single<Result<RemotePojoTrackingResponse<List<RemoteProviderEntity.VendorCategory>>, CustomError>>
    fun getMessageGroups(): Single<Result<RemotePojoTrackingResponse<RemoteProviderEntity.MessageGroup>, CustomError>>
    fun getFavouriteGroups(): Single<Result<RemotePojoTrackingResponse<RemoteProviderEntity.FavouriteGroup>, CustomError>>
    /**
     * Takes an untyped map with Any values, so the signature does not check key names or value
     * types.
     */
    fun getVendorMetadata(query: Map<String, Any>): Single<Result<RemotePojoTrackingResponse<RemoteVendorMetadataEntity>, CustomError>>
    /**
     * Adds five nullable filter collections of Any to the getVendorMetadata inputs, while the
     * query map stays required.
     */
    fun getFilteredVendorMetadata(
        faqs: Iterable<Any>?,
        availability: Iterable<Any>?,
        prices: Iterable<Any>?,
        capacity: Iterable<Any>?,
        attributes: Iterable<Any>?,
        query: Map<String, Any>
    ): Single<Result<RemotePojoTrackingResponse<RemoteVendorMetadataEntity>, CustomError>>

    fun searchVendors(
        searchText: String,
        categoryId: String
    ):  Single<Result<RemoteSearchVendorResponseEntity, CustomError>>

    /**
     * hired is a required Boolean, so callers must state it whenever they add a vendor.
     */
    fun addVendorToSearch(
        vendorId: String,
        categoryId: String,
        hired: Boolean
    ):  Single<Result<RemoteSearchVendorAddedEntity, CustomError>>

    fun getVendorCategories():  Single<Result<List<RemoteVendorCategoryEntity>, CustomError>>
    /**
     * All location and grouping ids are nullable Strings, but isBroadSearch is a required Int
     * rather than a Boolean.
     */
    fun getFilterGroups(
        sectorId: String?,
        groupId: String?,
        townId: String?,
        regionId: String?,
        provinceId: String?,
        geoZoneId: String?,
        isBroadSearch: Int
    ):  Single<Result<RemotePojoTrackingResponse<List<RemoteFilterGroupEntity>>, CustomError>>
}
