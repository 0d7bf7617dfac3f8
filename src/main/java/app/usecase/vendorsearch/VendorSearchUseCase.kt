package app.usecase.vendorsearch

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * Searches vendors.
 */
public interface VendorSearchUseCase {

    /**
     * Searches vendors and converts the found group to [type].
     * @param sectorId The sector to search in.
     * @param searchText The text to search for.
     * @param type The type the found group is converted to.
     * @return The converted result, or a failure with the mapped error.
     */
    public fun <T : Any> searchVendors(
        sectorId: String?,
        searchText: String?,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
