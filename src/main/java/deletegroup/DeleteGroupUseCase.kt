package deletegroup

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

/**
 * Removes a guest group; failures come back as a Result, never as a stream error.
 */
interface DeleteGroupUseCase {
    fun deleteGroup(groupId: Int): Single<Result<Boolean, ErrorResponse>>
}
