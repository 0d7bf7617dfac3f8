/*
 * Fetches deals from the remote data source and maps the transport model to the domain entity,
 * passing failures through unchanged. Hiding deals forwards the ids to the data source's
 * optInDeals call and returns its result as is.
 */
package deals

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Link
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import app.dealsrepository.DealsRepository
import app.dealsmodel.DealsResponse
import app.deals3.DealsRemoteDataSource
import net.wellavik.core.core_domain_deal.domain.entities.DealsResponseEntity
import io.reactivex.rxjava3.core.Single

class DealsRepositoryImpl(private val remoteDS: DealsRemoteDataSource) : DealsRepository {
    override fun getDeals(): Single<Result<DealsResponseEntity, CustomError>> {
        return remoteDS.fetchDeals().map {
            when (it) {
                is Failure -> it
                is Success -> Success(mapDeals(it.value))
            }
        }
    }

    override fun hideDeals(dealIds: List<Int>): Single<Result<Any, CustomError>> {
        return remoteDS.optInDeals(dealIds)
    }

    /**
     * A null title, subtitle or item list becomes an empty value, subtitle fills description, and
     * link is always a new default Link.
     */
    private fun mapDeals(dealsResponse: DealsResponse): DealsResponseEntity {
        return DealsResponseEntity(
                title = dealsResponse.title ?: "",
                description = dealsResponse.subtitle ?: "",
                link = Link(),
                deals = dealsResponse.items?.map { it.toItem() } ?: listOf()
        )
    }

    /**
     * A missing id becomes -1, and title fills both name and title, so a null title leaves both
     * empty.
     */
    private fun DealsResponse.DealItem.toItem() = DealsResponseEntity.Item(
            dealId = id ?: -1,
            name = title ?: "",
            title = title ?: "",
            description = description ?: "",
            imageUrl = imageUrl ?: ""
    )
}
