/*
 * Contract for fetching concierge status as a ChatEntity from a ConciergeStatusInput. A Single
 * emits it once, with failures typed as CustomError.
 */
package app.messages3

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_messages.domain.entities.ChatEntity
import net.wellavik.core.core_domain_messages.domain.inputs.ConciergeStatusInput
import io.reactivex.rxjava3.core.Single

interface ConciergeStatusRepository {
    fun getConciergeStatus(input: ConciergeStatusInput): Single<Result<ChatEntity, CustomError>>
}
