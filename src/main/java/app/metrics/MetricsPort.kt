package app.metrics

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Sets a completed task back to not completed.
 */
interface MetricsPort {
    fun markIncomplete(taskId: Int): Single<Result<Boolean, ErrorResponse>>
}
