package usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import xo.t_2

interface TextTaskUseCase {

    /**
     * Emits a single result for the note save; failures arrive as Failure, not as stream errors.
     */
    fun saveText(text: String, taskId: Int): t_2<Result<Boolean, ErrorResponse>>

}
