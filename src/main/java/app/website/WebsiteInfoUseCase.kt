package app.website

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.inputs.WebsiteInfoInput
import rq.d_2
import xo.t_2

/**
 * Loads website info for an input and returns it converted to the caller's requested type.
 */
interface WebsiteInfoUseCase {

    /**
     * Errors are returned inside the result, so the stream does not fail for them.
     */
    fun <T : Any> fetchWebsiteInfo(input: WebsiteInfoInput, type: d_2<T>): t_2<Result<T, ErrorResponse>>
}
