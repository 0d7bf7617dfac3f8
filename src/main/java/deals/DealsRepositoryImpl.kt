package deals

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Link
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import dealsdomain.DealsRepository
import dealsmodel.DealsResponse
import dealsremote.DealsRemoteDataSource
import net.wellavik.core.core_domain_deal.domain.entities.DealsResponseEntity
import xo.t_2

/**
 * Adapts the remote deals source to the domain, turning nullable response fields into non-null
 * entity values.
 */
class DealsRepositoryImpl(private val remoteDS: DealsRemoteDataSource) : DealsRepository {
    override fun getDeals(): t_2<Result<DealsResponseEntity, CustomError>> {
        // Failures pass through unchanged; only a success payload is mapped.
        return remoteDS.getDeals().j {
            when (it) {
                is Failure -> it
                is Success -> Success(mapDeals(it.value))
            }
        }
    }

    override fun hideDeals(dealIds: List<Int>): t_2<Result<Any, CustomError>> {
        return remoteDS.hideDeals(dealIds)
    }

    private fun mapDeals(dealsResponse: DealsResponse): DealsResponseEntity {
        // The footer is always an empty Link, whatever the response holds.
        return DealsResponseEntity(
                title = dealsResponse.title ?: "",
                subtitle = dealsResponse.subtitle ?: "",
                footer = Link(),
                dealItems = dealsResponse.items?.map { it.toItem() } ?: listOf()
        )
    }

    /**
     * A missing id becomes -1 and missing text fields become empty strings.
     */
    private fun DealsResponse.DealItem.toItem() = DealsResponseEntity.Item(
            id = id ?: -1,
            title = title ?: "",
            description = description ?: "",
            imageUrl = imageUrl ?: "",
            deepLink = link ?: ""
    )
}
