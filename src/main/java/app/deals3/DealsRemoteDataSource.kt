package app.deals3

import app.dealsmodel.DealsResponse
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Defines how deals information is accessed remotely
 */
interface DealsRemoteDataSource {

    /**
     * get deals information from remote source
     */
    fun fetchDeals(): t_2<Result<DealsResponse, CustomError>>

    /**
     * update deals opt in information from remote source
     */
    fun optInDeals(dealIds: List<Int>): t_2<Result<Any, CustomError>>
}
