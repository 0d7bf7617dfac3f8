package core.search

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface SearchSuggestionsUseCase {
    /**
     * Each emission is either the converted suggestions or an ErrorResponse.
     */
    fun <T> searchSuggestions(searchText: String?, type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
