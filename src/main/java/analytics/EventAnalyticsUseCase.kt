/*
 * Contract for loading analytics, optionally per event, as a Single carrying a Result in a
 * caller-chosen type.
 */
package analytics

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface EventAnalyticsUseCase {
    fun <T : Any> fetchAnalytics(eventId: Int?, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
