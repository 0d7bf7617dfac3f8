package cards

import io.reactivex.rxjava3.core.Single

/**
 * Where a home card's content comes from: one load per request.
 */
interface CardSource<T : Any> {
    fun load(): Single<T>
}
