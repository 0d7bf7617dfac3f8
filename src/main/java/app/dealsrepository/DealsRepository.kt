package app.dealsrepository

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.core_domain_deal.domain.entities.DealsResponseEntity

/**
 * The deals on offer, and opting in to some of them, which takes them off the offer.
 */
interface DealsRepository {

    fun getDeals(): Single<Result<DealsResponseEntity, CustomError>>

    fun hideDeals(dealIds: List<Int>): Single<Result<Any, CustomError>>
}
