package weltanix

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

/**
 * Returns a t_2 of Result; on success the Int comes from the repository's createEvent result.
 */
interface CreateEventUseCase {
    operator fun invoke(
        title: String,
        trackMeals: Boolean,
        seatingChart: Boolean,
    ): t_2<Result<Int, ErrorResponse>>
}
