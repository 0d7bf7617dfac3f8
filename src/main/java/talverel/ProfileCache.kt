package talverel

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.inputs.ElnoRiaInfoInput
import xo.t_2

interface ProfileCache {

    /**
     * The Result holds a Boolean on success or an ErrorResponse on failure.
     */
    fun save(input: ElnoRiaInfoInput): t_2<Result<Boolean, ErrorResponse>>
}
