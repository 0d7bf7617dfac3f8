/*
 * Declares saving a WeddingDetailsInfoInput as a Single that yields a Boolean result or an
 * ErrorResponse.
 */
package talverel

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.inputs.WeddingDetailsInfoInput
import io.reactivex.rxjava3.core.Single

interface ProfileCache {

    fun save(input: WeddingDetailsInfoInput): Single<Result<Boolean, ErrorResponse>>
}
