/*
 * Retrofit endpoint that GETs vendor categories for checklist tasks. It emits the raw HTTP
 * Response around a list of remote category entities, so callers check the status themselves.
 */
package vendor

import com.bravatec.android.lib.base.classes.PojoResponse
import net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model.RemoteVendorCategoryEntity
import retrofit2.Response
import retrofit2.http.GET
import io.reactivex.rxjava3.core.Single

internal interface VendorCategoryApi {

    @GET("checklist/task/vendor/categories")
    fun getVendorCategories(): Single<Response<PojoResponse<List<RemoteVendorCategoryEntity>>>>
}
