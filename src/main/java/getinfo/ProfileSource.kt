package getinfo

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/**
 * Reads the wedding info (date, city, country, phone) that the guest layer asks for, converted to
 * the caller's type.
 */
interface ProfileSource {
    operator fun <T : Any> invoke(type: KClass<T>): Single<Result<T, ErrorResponse>>
}
