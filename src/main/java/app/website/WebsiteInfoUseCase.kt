/*
 * Declares an asynchronous call that takes website input and emits either a value converted to the
 * requested type or an error.
 */
package app.website

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.inputs.WebsiteInfoInput
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

interface WebsiteInfoUseCase {

    fun <T : Any> fetchWebsiteInfo(input: WebsiteInfoInput, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
