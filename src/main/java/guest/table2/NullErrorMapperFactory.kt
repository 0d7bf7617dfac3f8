/*
 * Error-resume function that turns any Throwable into a successful emission of Failure carrying
 * Unexpected with that throwable as cause. Downstream operators therefore see errors as ordinary
 * Result values.
 */
package guest.table2

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Unexpected
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import net.wellavik.core.domain.guest.domain.entities.table.TableEntity

internal object NullErrorMapperFactory : (Throwable) -> SingleSource<out Result<TableEntity, CustomError>>
{
    override fun invoke(error: Throwable): SingleSource<out Result<TableEntity, CustomError>> = Single.just(
        Failure(error = Unexpected(cause = error))
    )
}
