/*
 * Declares deleting one menu of an event, emitting a success flag or an error response.
 */
package torvovan

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface DeleteMenuUseCase {
    fun deleteMenu(
        eventId: Int,
        menuId: Int
    ): Single<Result<Boolean, ErrorResponse>>
}
