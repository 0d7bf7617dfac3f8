/*
 * Loads tracking data for the share screen and hands its script to the analytics web view at most
 * once per view model. loadTrackingInfo runs the fetch on the IO scheduler and turns any error
 * into a Failure result through ErrorToFailure. It sends the script only for a Success while the
 * tracked flag is still set, and keeps the subscription in disposables, which onCleared clears.
 */
package app.sendlink

import androidx.lifecycle.ViewModel
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import weltanix.fetch.ResultFetcher
import net.wellavik.planner.multi.guestlist.presentation.fragments.sendlink.model.SendLinkResponse
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class SendLinkViewModel(
    private val getTrackingInfoForShareScreenUC: ResultFetcher,
    private val analyticsUtils: AnalyticsUtils
): ViewModel(), SendLinkTracker, RxSubscriber by RxSubscriberImpl() {

    // Stays true until the tracking script has been sent once
    private var tracked = true

    override fun loadTrackingInfo() {
        getTrackingInfoForShareScreenUC.fetch(SendLinkResponse::class)
            .onErrorResumeNext(ErrorToFailure)
            .subscribeOn(ioScheduler)
            .doOnSuccess { result ->
                synchronized(this@SendLinkViewModel) {
                    if (result is Success && tracked) {
                        analyticsUtils.trackInWebView(result.value.trackingInfo.javascript)
                        tracked = false
                    }
                }
            }
            .observeOn(mainScheduler)
            .subscribe()
            .addTo(disposables)
    }

    object ErrorToFailure : (Throwable) -> SingleSource<Result<SendLinkResponse, ErrorResponse>> {
        override fun invoke(throwable: Throwable): SingleSource<Result<SendLinkResponse, ErrorResponse>> {
            // Errors become a successful Failure value, so the chain never signals onError to the
            // handler-less subscribe().
            return Single.just(Failure(ErrorResponse.Unexpected(throwable)))
        }
    }

    override fun onCleared() {
        // Disposing here stops a pending fetch from calling analyticsUtils after the view model is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
