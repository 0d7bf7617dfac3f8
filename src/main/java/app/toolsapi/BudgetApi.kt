/*
 * Declares a Retrofit endpoint that fetches BudgetData as a single-emission Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.BudgetData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface BudgetApi {

    @GET("tools/main/budget")
    fun fetchBudget(): Single<BudgetData>
}
