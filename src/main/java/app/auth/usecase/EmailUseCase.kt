package app.auth.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

interface EmailUseCase {
    /**
     * Success carries Any, so callers must cast the payload themselves.
     */
    fun sendEmail(email: String): t_2<Result<Any, ErrorResponse>>
}
