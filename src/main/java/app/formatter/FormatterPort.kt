package app.formatter

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Adds the postponed tasks to the user's checklist.
 */
interface FormatterPort {
    operator fun invoke(): Single<Result<Boolean, ErrorResponse>>
}
