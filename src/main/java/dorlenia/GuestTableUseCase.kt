/*
 * Declares a lookup by optional table id and event id that returns a Single Result of the
 * requested type.
 */
package dorlenia

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

interface GuestTableUseCase {

    operator fun <T : Any> invoke(tableId: Int?, eventId: Int, type: KClass<T>): Single<Result<T, ErrorResponse>>
}
