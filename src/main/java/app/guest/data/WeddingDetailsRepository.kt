/*
 * Declares how the couple's wedding details are read, saved from an edited input and deleted, each
 * as a single Rx result that either holds the value or fails with a CustomError.
 */
package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.elnoria.WeddingDetailsInfoEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.WeddingDetailsInfoInput
import io.reactivex.rxjava3.core.Single

interface WeddingDetailsRepository {
    fun getWeddingDetailsInfo(): Single<Result<WeddingDetailsInfoEntity, CustomError>>
    fun updateWeddingDetailsInfo(input: WeddingDetailsInfoInput): Single<Result<Boolean, CustomError>>
    fun deleteWeddingDetails(): Single<Result<Boolean, CustomError>>
}
