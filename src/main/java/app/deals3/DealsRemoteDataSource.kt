package app.deals3

import app.dealsmodel.DealsResponse
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Defines how deals information is accessed remotely
 */
interface DealsRemoteDataSource {

    /**
     * get deals information from remote source
     */
    fun fetchDeals(): Single<Result<DealsResponse, CustomError>>

    /**
     * update deals opt in information from remote source
     */
    fun optInDeals(dealIds: List<Int>): Single<Result<Any, CustomError>>
}
