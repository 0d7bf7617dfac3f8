/*
 * Implements BudgetTracker by calling ShopApi on the RxJava io scheduler and mapping each response
 * to an entity with toEntity. Being a data class, it compares equal by its service.
 */
package shop2

import app.toolsapi.ShopApi
import io.reactivex.rxjava3.schedulers.Schedulers
import shop.toEntity

internal data class GetShopUseCaseImpl(
    private val service: ShopApi,
) : BudgetTracker {

    override fun load() = service
        .fetchShop()
        .subscribeOn(Schedulers.io())
        .map { it.toEntity() }
}
