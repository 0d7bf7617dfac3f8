/*
 * Contract for saving guest data. It emits either the saved value converted to the requested type
 * or an ErrorResponse; saveForGuest also takes the guest's id.
 */
package guest.save

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result

import kotlin.reflect.KClass

import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput

import io.reactivex.rxjava3.core.Single

interface SaveGuestUseCase {
    fun <T : Any> save(input: SaveGuestInput, type: KClass<T>): Single<Result<T, ErrorResponse>>

    fun <T : Any> saveForGuest(
        guestId: Int,
        input: SaveGuestInput,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>>
}
