package analytics

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import xo.t_2

interface EventAnalyticsUseCase {
    /**
     * A null eventId makes the implementation use the general analytics.
     */
    fun <T : Any> fetchAnalytics(eventId: Int?, type: KClass<T>): t_2<Result<T, ErrorResponse>>
}
