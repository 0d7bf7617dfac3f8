package app.guest.events

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import types.TypeReference

import reactive.Single

interface WeltaNixFetcher {
    /**
     * Emits a Result instead of erroring, so callers read failures from the value rather than the
     * stream.
     */
    fun <T> fetchWeltaNix(eventId: Int, name: String, type: TypeReference<T>): Single<Result<T, ErrorResponse>>
}
