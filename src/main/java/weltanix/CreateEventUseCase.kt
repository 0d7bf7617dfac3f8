package weltanix

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Returns a Single of Result; on success the Int comes from the repository's createEvent result.
 */
interface CreateEventUseCase {
    operator fun invoke(
        title: String,
        trackMeals: Boolean,
        seatingChart: Boolean,
    ): Single<Result<Int, ErrorResponse>>
}
