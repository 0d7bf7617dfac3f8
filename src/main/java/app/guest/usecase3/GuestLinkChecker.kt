/*
 * Declares a reactive check on a related guest id and a parent guest id, yielding a Boolean or an
 * ErrorResponse.
 */
package app.guest.usecase3

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface GuestLinkChecker {
    fun isLinked(
        relatedGuestId: Int,
        parentGuestId: Int
    ): Single<Result<Boolean, ErrorResponse>>
}
