package app.prirolor

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Unexpected
import xo.t_2
import xo.x_2

internal class UnexpectedErrorMapper : (Throwable) -> x_2<out Result<Boolean, CustomError>> {
    companion object {
        /**
         * Holds no state, so one shared instance serves every call.
         */
        val instance = UnexpectedErrorMapper()
    }

    override fun invoke(error: Throwable): x_2<out Result<Boolean, CustomError>> {
        // The explicit type argument makes the emission a Result rather than a bare Failure.
        return t_2.just<Result<Boolean, CustomError>>(
            Failure(
                Unexpected(
                    cause = error,
                )
            )
        )
    }
}
