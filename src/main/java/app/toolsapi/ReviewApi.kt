package app.toolsapi

import net.wellavik.data.network.models.homescreen.ReviewData
import xo.t_2

interface ReviewApi {

    /**
     * GET request for the review data.
     */
    @sv0.f_2("tools/main/review")
    fun fetchReview(): t_2<ReviewData>
}
