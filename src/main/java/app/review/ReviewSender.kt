/*
 * Contract for sending a review input; HttpReviewSender implements it, resolving to Success(true)
 * or a CustomError such as NoInternet.
 */
package app.review

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_review.data.datasources.remotereview.model.RemoteSendReviewInput
import io.reactivex.rxjava3.core.Single

interface ReviewSender {

    fun sendReview(input: RemoteSendReviewInput): Single<Result<Boolean, CustomError>>

}
