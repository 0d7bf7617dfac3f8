/*
 * Turns vendor, category, filter, city and suggestion HTTP calls into RxJava Singles that emit a
 * Result holding either the payload or a CustomError. Each public method builds a Retrofit call
 * Single and hands it to one of three wrappers, which check connectivity and convert the retrofit
 * Response through a matching extension. There are three APIs: the directory API, built once from
 * the lazy vendor URL, and the search and category APIs, rebuilt from their URLs on every call.
 * The wrappers read isInternetAvailable when the method is called, not when the Single is
 * subscribed. addVendorToSearch and searchVendors skip that check and map responses through the
 * companion's lambdas.
 */
package app.vendors

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.PojoResponse
import com.bravatec.android.lib.base.classes.PojoResults
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.extensions.httpCodeToError
import com.bravatec.android.lib.http_client.client.HttpClient
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteFilterGroupEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemotePojoTrackingResponse
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteProviderEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteSearchVendorAddedEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteSearchVendorResponseEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteVendorCategoryEntity
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteVendorMetadataEntity
import retrofit2.Response
import vendor.VendorCategoryApi
import vendor.VendorDirectoryApi
import vendor.VendorSearchApi
import io.reactivex.rxjava3.core.Single

/**
 * vendorsApiUrl is a Lazy, so its value is first read when directoryApi is first used, not when
 * this object is built.
 */
class VendorRemoteDataSource(
    private val httpClient: HttpClient,
    private val coreApiUrl: String,
    private val toolsApiUrl: String,
    private val vendorsApiUrl: Lazy<String>,
    private val isInternetAvailable: () -> Boolean,
) : VendorSearchRepository {

    /**
     * Created on first access and reused by every directory call afterwards.
     */
    private val directoryApi by lazy {
        httpClient.create(
            VendorDirectoryApi::class.java,
            vendorsApiUrl.value,
        )
    }

    /**
     * Builds a new client instance on every call; nothing is cached, unlike directoryApi.
     */
    private fun getAuthApi(): VendorSearchApi {
        return httpClient.create(
            VendorSearchApi::class.java,
            coreApiUrl,
        )
    }

    private fun getVendorApi(): VendorDirectoryApi {
        return directoryApi
    }

    /**
     * Also rebuilt on every call, like getAuthApi.
     */
    private fun getToolsApi(): VendorCategoryApi {
        return httpClient.create(
            VendorCategoryApi::class.java,
            toolsApiUrl,
        )
    }
    /**
     * The online check runs once, at the moment the repository method is called. When offline, the
     * request Single is still built but never subscribed, and Failure(NoInternet) is emitted
     * instead.
     */
    private fun <T> mapIfOnline(single: Single<Response<T>>): Single<Result<T, CustomError>> {
        return if (isInternetAvailable()) {
            single.map { it.resultOf() }
        } else {
            Single.just(Failure(NoInternet()))
        }
    }

    /**
     * For endpoints whose body is ignored: any successful status becomes Success(true).
     */
    private fun mapEmptyIfOnline(single: Single<Response<Void>>): Single<Result<Boolean, CustomError>> {
        return if (isInternetAvailable()) {
            single.map { it.emptyResultOf() }
        } else {
            Single.just(Failure(NoInternet()))
        }
    }

    /**
     * Like mapIfOnline, but it uses pojoResultOf, which also treats an error field or missing
     * response inside a 2xx body as a failure.
     */
    private fun <T> mapPojoIfOnline(single: Single<Response<RemotePojoTrackingResponse<T>>>): Single<Result<RemotePojoTrackingResponse<T>, CustomError>> {
        return if (isInternetAvailable()) {
            single.map { it.pojoResultOf() }
        } else {
            Single.just(Failure(NoInternet()))
        }
    }

    override fun getVendors(
        sectorId: String?,
        searchText: String?,
    ): Single<Result<RemotePojoTrackingResponse<List<RemoteProviderEntity.Vendor>>, CustomError>> {
        return mapPojoIfOnline(getVendorApi().searchProviders(sectorId, searchText))
    }

    override fun getVendorCategories(): Single<Result<List<RemoteVendorCategoryEntity>, CustomError>> {
        // The category endpoint's body is a PojoResponse. resultOf first unwraps the retrofit
        // Response, then finalResultOf pulls out its response field, leaving a bare list.
        return mapIfOnline(getToolsApi().getVendorCategories())
            .map { it.finalResultOf() }
    }

    override fun getVendorCategoryGroups(): Single<Result<RemotePojoTrackingResponse<List<RemoteProviderEntity.VendorCategory>>, CustomError>> {
        return mapPojoIfOnline(getVendorApi().getCategories())
    }

    override fun getMessageGroups(): Single<Result<RemotePojoTrackingResponse<RemoteProviderEntity.MessageGroup>, CustomError>> {
        return mapPojoIfOnline(getVendorApi().getMessages())
    }

    override fun isVendorSaved(
        vendorId: String,
        reducedUrl: String,
        sectorId: String?,
        type: String?,
    ): Single<Result<Boolean, CustomError>> {
        // Calls addFavorite and reports only whether the status was successful; the body is never
        // read.
        return mapEmptyIfOnline(getVendorApi().addFavorite(vendorId, reducedUrl, sectorId, type))
    }

    override fun getVendorMetadata(query: Map<String, Any>): Single<Result<RemotePojoTrackingResponse<RemoteVendorMetadataEntity>, CustomError>> {
        return mapPojoIfOnline(getVendorApi().searchWithQuery(query))
    }

    override fun getFavouriteGroups(): Single<Result<RemotePojoTrackingResponse<RemoteProviderEntity.FavouriteGroup>, CustomError>> {
        return mapPojoIfOnline(getVendorApi().getFavourites())
    }

    override fun getFilteredVendorMetadata(
        faqs: Iterable<Any>?,
        availability: Iterable<Any>?,
        prices: Iterable<Any>?,
        capacity: Iterable<Any>?,
        attributes: Iterable<Any>?,
        query: Map<String, Any>,
    ): Single<Result<RemotePojoTrackingResponse<RemoteVendorMetadataEntity>, CustomError>> {
        return mapPojoIfOnline(getVendorApi().searchWithFilters(faqs, availability, prices, capacity, attributes, query))
    }

    override fun getFilterGroups(
        sectorId: String?,
        groupId: String?,
        townId: String?,
        regionId: String?,
        provinceId: String?,
        geoZoneId: String?,
        isBroadSearch: Int,
    ): Single<Result<RemotePojoTrackingResponse<List<RemoteFilterGroupEntity>>, CustomError>> {
        // isBroadSearch goes through as an Int, not a Boolean.
        return mapPojoIfOnline(
            getVendorApi().getFilters(
                sectorId,
                groupId,
                townId,
                regionId,
                provinceId,
                geoZoneId,
                isBroadSearch,
            ),
        )
    }

    override fun getCities(
        countryId: Int?,
        searchText: String?,
        userId: String?,
    ): Single<Result<RemotePojoTrackingResponse<List<RemoteProviderEntity.City>>, CustomError>> {
        return mapPojoIfOnline(getVendorApi().getCities(countryId, searchText, userId))
    }

    override fun getSuggestions(searchText: String?): Single<Result<RemotePojoTrackingResponse<List<RemoteProviderEntity.Suggest>>, CustomError>> {
        return mapPojoIfOnline(getVendorApi().getSuggestions(searchText))
    }

    override fun addVendorToSearch(vendorId: String, categoryId: String, hired: Boolean): Single<Result<RemoteSearchVendorAddedEntity, CustomError>> {
        // The flag is sent as the string "1" or "0", for example hired = true gives "1".
        val flag = if (hired) "1" else "0"
        // There is no connectivity check and no NoInternet result here, so an offline request
        // fails through the request Single itself.
        return getAuthApi().addVendor(vendorId, categoryId, flag)
            .map(VendorAddedMapper)
    }

    override fun searchVendors(searchText: String, categoryId: String): Single<Result<RemoteSearchVendorResponseEntity, CustomError>> {
        // SearchResponseMapper unwraps the results field of the PojoResults body.
        return getAuthApi().searchVendors(searchText, categoryId)
            .map(SearchResponseMapper)
    }

    override fun getVendorList(page: Int?, url: String?, geoPreferencesId: String?): Single<Result<RemotePojoTrackingResponse<RemoteVendorMetadataEntity>, CustomError>> {
        return mapPojoIfOnline(getVendorApi().searchByUrl(url, page, geoPreferencesId))
    }

    /**
     * On failure the HTTP code picks the CustomError, and the error body text is carried as the
     * Throwable message. The message is null when there is no error body.
     */
    private fun Response<Void>.emptyResultOf(): Result<Boolean, CustomError> {
        return if (this.isSuccessful) {
            Success(true)
        } else {
            Failure(
                this.code().httpCodeToError(
                    Throwable(
                        this.errorBody()?.string(),
                    ),
                ),
            )
        }
    }

    /**
     * Only Success is transformed; a Failure keeps its error and is returned as is.
     */
    private fun <T : Any> Result<PojoResponse<T>, CustomError>.finalResultOf(): Result<T, CustomError> {
        return when (this) {
            is Success -> Success(value.response)
            is Failure -> this
        }
    }

    // An error payload or a missing response counts as a failure.
    private fun <T> Response<RemotePojoTrackingResponse<T>>.pojoResultOf(): Result<RemotePojoTrackingResponse<T>, CustomError> {
        // Every failure path ends in the catch below, so the error type comes from the real HTTP
        // code. For example, a 200 whose body carries an error gives httpCodeToError on 200, with
        // that message as the cause.
        return try {
            if (!isSuccessful) {
                // The error body text becomes the exception message. If there is no error body,
                // the message is null.
                throw Exception(
                    this.errorBody()?.string(),
                )
            }
            this.body()?.let { pojo ->
                pojo.error?.let {
                    // Falls back to a fixed message when the error object has no message.
                    throw Exception(it.message ?: "Unexpected error")
                }
                // A body with neither error nor response counts as not found, even on a 2xx
                // status.
                pojo.response?.let {
                    Success(pojo)
                } ?: throw NotFound()
            } ?: throw NotFound()
        } catch (e: Exception) {
            // code() is still the original status, so a 2xx with a bad payload is mapped by its
            // success code and not by a 4xx.
            Failure(
                this.code().httpCodeToError(
                    e,
                ),
            )
        }
    }

    /**
     * A successful status with a null body, such as 204, becomes Failure(NotFound) rather than a
     * null Success.
     */
    private fun <T> Response<T>.resultOf(): Result<T, CustomError> {
        return if (this.isSuccessful) {
            this.body()?.let {
                Success(it)
            } ?: Failure(NotFound())
        } else {
            Failure(
                this.code().httpCodeToError(
                    Throwable(
                        this.errorBody()?.string(),
                    ),
                ),
            )
        }
    }

    private companion object {

        /**
         * Every failure becomes BadRequest, whatever the status. A 500 yields BadRequest with the
         * error body text as its cause, and a 2xx with no body yields a BadRequest with no cause.
         */
        val VendorAddedMapper: (Response<RemoteSearchVendorAddedEntity>) -> Result<RemoteSearchVendorAddedEntity, CustomError> =
            {
                if (it.isSuccessful) {
                    it.body()?.let { entity ->
                        Success(entity)
                    } ?: run {
                        Failure(BadRequest())
                    }
                } else {
                    Failure(
                        BadRequest(
                            cause = Throwable(
                                it.errorBody()?.string(),
                            ),
                        ),
                    )
                }
            }

        /**
         * Every failure becomes NotFound, whatever the status. On success only the results field
         * of the body is emitted, and the wrapper is dropped.
         */
        val SearchResponseMapper: (Response<PojoResults<RemoteSearchVendorResponseEntity>>) -> Result<RemoteSearchVendorResponseEntity, CustomError> =
            {
                if (it.isSuccessful) {
                    it.body()?.let { entity ->
                        Success(entity.results)
                    } ?: run {
                        Failure(NotFound())
                    }
                } else {
                    Failure(
                        NotFound(
                            cause = Throwable(
                                it.errorBody()?.string(),
                            ),
                        ),
                    )
                }
            }
    }
}
