/*
 * Contract for saving text against a task id, giving a Boolean result or an ErrorResponse.
 */
package usecase

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface TextTaskUseCase {

    fun saveText(text: String, taskId: Int): Single<Result<Boolean, ErrorResponse>>

}
