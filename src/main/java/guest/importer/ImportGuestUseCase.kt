/*
 * Contract for importing a guest, emitting once either a Boolean success or an ErrorResponse
 * failure.
 */
package guest.importer

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.usecases.importguest.ImportGuestInput
import io.reactivex.rxjava3.core.Single

interface ImportGuestUseCase {
    fun importGuest(input: ImportGuestInput): Single<Result<Boolean, ErrorResponse>>
}
