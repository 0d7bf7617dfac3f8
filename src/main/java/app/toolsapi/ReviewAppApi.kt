package app.toolsapi

import net.wellavik.data.network.models.homescreen.ReviewAppData
import xo.t_2

interface ReviewAppApi {

    /**
     * GET request for the review card data.
     */
    @sv0.f_2("tools/main/reviewcard")
    fun fetchReviewApp(): t_2<ReviewAppData>
}
