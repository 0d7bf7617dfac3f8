package guest.menu.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import rq.d_2
import xo.t_2

interface MenuItemUseCase {
    /**
     * Result holds either the converted T or an ErrorResponse.
     */
    fun <T> fetchMenuItem(
        menuId: Int,
        eventId: Int,
        title: String,
        type: d_2<T>
    ): t_2<Result<T, ErrorResponse>>
}
