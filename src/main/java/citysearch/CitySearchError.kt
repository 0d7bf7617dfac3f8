package citysearch

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class CitySearchError : ErrorResponse() {
    class CauseError(override val cause: Throwable?) : CitySearchError()
}
