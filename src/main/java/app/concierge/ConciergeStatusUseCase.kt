/*
 * Declares how a concierge status is fetched for a given input and converted to a type the caller
 * picks, delivered as one Single holding either the value or an ErrorResponse.
 */
package app.concierge

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import net.wellavik.core.core_domain_messages.usecases.getconciergestatus.GetConciergeStatusInput

import kotlin.reflect.KClass

import io.reactivex.rxjava3.core.Single

interface ConciergeStatusUseCase {

    fun <T : Any> getConciergeStatus(
        input: GetConciergeStatusInput,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>

}
