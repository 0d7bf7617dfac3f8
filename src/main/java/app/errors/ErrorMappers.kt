package app.errors

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet

/**
 * Maps a data-layer CustomError into the ErrorResponse space of the use cases: a missing connection
 * stays NoInternet, anything else becomes Unexpected, the original error kept as the cause.
 */
object ErrorMappers {
    fun toErrorResponse(error: CustomError): ErrorResponse = when (error) {
        is NoInternet -> ErrorResponse.NoInternet(error)
        else -> ErrorResponse.Unexpected(error)
    }
}
