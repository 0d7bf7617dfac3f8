package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.elnoria.ElnoRiaInfoEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.ElnoRiaInfoInput
import io.reactivex.rxjava3.core.Single

/**
 * Operations act on the current guest layer, so none of them take an id.
 */
interface ElnoRiaRepository {
    fun getElnoRiaInfo(): Single<Result<ElnoRiaInfoEntity, CustomError>>
    fun updateElnoRiaInfo(input: ElnoRiaInfoInput): Single<Result<Boolean, CustomError>>
    /**
     * Success is reported only as a Boolean, with no entity returned.
     */
    fun deleteElnoRia(): Single<Result<Boolean, CustomError>>
}
