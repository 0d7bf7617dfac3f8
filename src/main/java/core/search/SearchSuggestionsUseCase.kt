/*
 * Contract for fetching suggestions for optional search text, converted into a type the caller
 * chooses and wrapped in a Result.
 */
package core.search

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface SearchSuggestionsUseCase {
    fun <T : Any> searchSuggestions(searchText: String?, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
