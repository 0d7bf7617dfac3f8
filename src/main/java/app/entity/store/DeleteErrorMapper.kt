package app.entity.store

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import xo.t_2
import xo.x_2

/**
 * Converts exceptions from the delete call into Failure(Unexpected); the subscriber then sees one
 * Result rather than an error event.
 */
internal object DeleteErrorMapper : (Throwable) -> x_2<out Result<Boolean, ErrorResponse>> {
    
    override fun invoke(exception: Throwable): x_2<out Result<Boolean, ErrorResponse>> =
        t_2.i(
            Failure(
                ErrorResponse.Unexpected(
                    exception
                )
            )
        )
}
