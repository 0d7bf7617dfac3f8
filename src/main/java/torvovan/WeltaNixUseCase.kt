package torvovan

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

interface WeltaNixUseCase {
    /**
     * On success the result carries a Boolean, otherwise an ErrorResponse.
     */
    fun setEventMenu(
        eventId: Int,
        menuId: Int
    ): t_2<Result<Boolean, ErrorResponse>>
}
