/*
 * Declares vendor-directory reads and one favourite write. Each returns an RxJava Single carrying
 * a Result of a domain entity or a CustomError. Callers such as VendorCategoriesUseCaseImpl take
 * one of these Singles, turn stream errors and CustomError failures into their own ErrorResponse,
 * and convert the success value to the type they need.
 */
package vendors

import app.contact.CityGroupQuery
import app.contact.ContactInfo
import app.contact.FiltersQuery
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.CityGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.FavouriteGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.Filters
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.MessageGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.SuggestGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.VendorCategoryGroup
import net.wellavik.core.core_domain_vendor.domain.entities.ProviderEntity.VendorGroup
import net.wellavik.core.core_domain_vendor.domain.entities.VendorMetadataEntity

/**
 * The vendor directory as domain entities: groups of vendors, cities, categories, messages,
 * favourites, suggestions and filters, and saving a vendor as favourite.
 */
interface VendorProviderService {

    /**
     * Both filters are nullable, so a call may leave out the sector, the search text or both.
     */
    fun getVendorGroup(sectorId: String?, searchText: String?): Single<Result<VendorGroup, CustomError>>

    fun getCityGroup(input: CityGroupQuery): Single<Result<CityGroup, CustomError>>

    /**
     * VendorCategoriesUseCaseImpl reads this Single and converts its VendorCategoryGroup to
     * whatever type its caller asks for.
     */
    fun getVendorCategoryGroup(): Single<Result<VendorCategoryGroup, CustomError>>

    fun getMessageGroup(): Single<Result<MessageGroup, CustomError>>

    fun getFavouriteGroup(): Single<Result<FavouriteGroup, CustomError>>

    /**
     * The query maps names to values of any type, so neither its keys nor its value types are
     * checked at this point.
     */
    fun getVendorMetadata(query: Map<String, Any>): Single<Result<VendorMetadataEntity, CustomError>>

    fun getSuggestGroup(searchText: String?): Single<Result<SuggestGroup, CustomError>>

    fun getFilters(input: FiltersQuery): Single<Result<Filters, CustomError>>

    /**
     * Returns the same entity type as getVendorMetadata, but takes five nullable iterables of any
     * element type alongside the query map.
     */
    fun getVendorDetails(
        faqs: Iterable<Any>?,
        availability: Iterable<Any>?,
        prices: Iterable<Any>?,
        capacity: Iterable<Any>?,
        attributes: Iterable<Any>?,
        query: Map<String, Any>
    ): Single<Result<VendorMetadataEntity, CustomError>>

    fun getVendorMetadataByInput(input: ContactInfo): Single<Result<VendorMetadataEntity, CustomError>>

    /**
     * Sector and type may be null, while the vendor id and reduced URL are required; the Boolean
     * success value carries the outcome of the save.
     */
    fun setVendorFavourite(vendorId: String, reducedUrl: String, sectorId: String?, type: String?): Single<Result<Boolean, CustomError>>
}
