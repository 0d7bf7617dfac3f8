package app.recommended

import cards.CardSource
import recommendedmodel.FilterState
import xo.t_2

interface RecommendedRepository : CardSource<FilterState> {
    /**
     * Same result type as load, so both paths feed the same FilterState consumers.
     */
    fun getRecommendedByThumb(thumbId: String, categoryId: String): t_2<FilterState>
}
