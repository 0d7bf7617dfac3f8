package vendors

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.core_domain_vendor.domain.entities.SearchVendorAddedEntity
import net.wellavik.core.core_domain_vendor.domain.entities.SearchVendorResponseEntity
import net.wellavik.core.core_domain_vendor.domain.entities.VendorCategoryEntity

/**
 * The user's own vendors as domain entities: searching vendors by name in a category, the vendor
 * categories of the checklist, and marking a vendor as hired.
 */
interface VendorSearchService {

    fun searchVendors(text: String, category: String): Single<Result<SearchVendorResponseEntity, CustomError>>

    fun getVendorCategories(): Single<Result<List<VendorCategoryEntity>, CustomError>>

    fun setVendorHired(vendorId: String, categoryId: String, hired: Boolean): Single<Result<SearchVendorAddedEntity, CustomError>>
}
