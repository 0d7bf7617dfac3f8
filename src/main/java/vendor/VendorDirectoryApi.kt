/*
 * Retrofit service for the vendor directory: suggestions, searches, categories, messages, filters,
 * cities and favourites. Every call returns a Single of the raw retrofit Response, so callers
 * check the HTTP status themselves. Every call except addFavorite parses a
 * RemotePojoTrackingResponse body. Three methods call directory/search, each with a different
 * parameter style.
 */
package vendor

import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteFilterGroupEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemotePojoTrackingResponse
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteProviderEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteVendorMetadataEntity
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.rxjava3.core.Single

internal interface VendorDirectoryApi {

    @GET("directory/suggest")
    fun getSuggestions(
        @Query("query") searchText: String?
    ): Single<Response<RemotePojoTrackingResponse<List<RemoteProviderEntity.Suggest>>>>

    @GET("directory/search")
    fun searchProviders(
        @Query("id_sector") sectorId: String?,
        @Query("txtStrSearch") searchText: String?
    ): Single<Response<RemotePojoTrackingResponse<List<RemoteProviderEntity.Vendor>>>>

    @GET("directory/search")
    fun searchWithQuery(
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): Single<Response<RemotePojoTrackingResponse<RemoteVendorMetadataEntity>>>

    /**
     * Each Iterable repeats its parameter once per element: faqs of [3, 7] adds two faqs[]
     * parameters, 3 and 7. A null Iterable adds nothing, and the QueryMap supplies the rest.
     */
    @GET("directory/search")
    fun searchWithFilters(
        @Query("faqs[]") faqs: Iterable<@JvmSuppressWildcards Any>?,
        @Query("dates[]") availability: Iterable<@JvmSuppressWildcards Any>?,
        @Query("popularPriceRange[]") prices: Iterable<@JvmSuppressWildcards Any>?,
        @Query("capacityRange[]") capacity: Iterable<@JvmSuppressWildcards Any>?,
        @Query("attributes[]") attributes: Iterable<@JvmSuppressWildcards Any>?,
        @QueryMap query: Map<String, @JvmSuppressWildcards Any>
    ): Single<Response<RemotePojoTrackingResponse<RemoteVendorMetadataEntity>>>

    @GET("directory/search_url")
    fun searchByUrl(
        @Query("url") url: String?,
        @Query("NumPage") page: Int?,
        @Query("prefGeoIpId") geoPreferencesId: String?
    ): Single<Response<RemotePojoTrackingResponse<RemoteVendorMetadataEntity>>>

    @GET("directory/categories")
    fun getCategories(): Single<Response<RemotePojoTrackingResponse<List<RemoteProviderEntity.VendorCategory>>>>

    @GET("directory/messages")
    fun getMessages(): Single<Response<RemotePojoTrackingResponse<RemoteProviderEntity.MessageGroup>>>

    /**
     * isBroadSearch is a non-null Int, so it is sent on every request, while null ids are dropped.
     */
    @GET("directory/filters")
    fun getFilters(
        @Query("sectorId") sectorId: String?,
        @Query("groupId") groupId: String?,
        @Query("id_poblacion") townId: String?,
        @Query("id_region") regionId: String?,
        @Query("id_provincia") provinceId: String?,
        @Query("geoZoneId") geoZoneId: String?,
        @Query("isBroadSearch") isBroadSearch: Int
    ): Single<Response<RemotePojoTrackingResponse<List<RemoteFilterGroupEntity>>>>

    @GET("directory/filters/cities")
    fun getCities(
        @Query("countryId") countryId: Int?,
        @Query("searchText") searchText: String?,
        @Query("idUser") userId: String?
    ): Single<Response<RemotePojoTrackingResponse<List<RemoteProviderEntity.City>>>>

    @GET("directory/favourites")
    fun getFavourites(): Single<Response<RemotePojoTrackingResponse<RemoteProviderEntity.FavouriteGroup>>>

    /**
     * Fields go in a form-encoded POST body, and null categoryId or type is omitted. The Void
     * response carries no parsed body.
     */
    @FormUrlEncoded
    @POST("directory/item/favorite")
    fun addFavorite(
      @Field("itemId") vendorId: String,
      @Field("reduced") reducedUrl: String,
      @Field("categoryId") sectorId: String?,
      @Field("type") type: String?
    ): Single<Response<Void>>

}
