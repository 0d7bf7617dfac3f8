/*
 * Implements the review contract by forwarding each callback to one injected use case, and by
 * publishing send-review outcomes as ViewState through LiveData. setAppVersion sorts each session
 * into new install, new update or neither, and may reset review data or restamp the install/update
 * date. It then always counts the session. sendReview runs the send use case on ioScheduler, maps
 * its Result to a ViewState, and writes that state on mainScheduler. Its subscription goes into
 * disposables, which onCleared clears.
 */
package app.review7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Date
import app.review4.ReviewAction as AvoidShowReviewAction
import review.action.ReviewAction as IncreaseSessionsAction
import review3.VersionChecker
import review5.SendReviewError
import review5.SendReviewUseCase
import review6.ReviewUseCase as SetReviewDoneReviewUseCase
import app.review2.ReviewAvailability
import reviews.ReviewDateUpdater
import app.review.check.ReviewCondition
import app.review3.ReviewVersionGate
import internalreview.SetInternalReviewSentUseCase
import review7.ReviewAvailability as HasUserInteractedAvailability
import review2.ReviewUseCase as MarkUserInteractedAction
import app.reviews.ReviewAction as PreventShowingAction
import net.wellavik.core.core_domain_review.usecases.sendreview.SendReviewInput
import app.logging.Logger
import remindlater.SetRemindMeLaterDateAction
import app.review6.ReviewError
import app.review6.ReviewState

class ReviewsViewModel (
    private val sendReviewUC: SendReviewUseCase,
    private val hasToOpenReviewLayerUC: ReviewCondition,
    private val wasDontReviewSelectedUC: ReviewAvailability,
    private val setInternalReviewSentUC: SetInternalReviewSentUseCase,
    private val isNewAppInstallUC: ReviewVersionGate,
    private val isNewAppUpdateUC: VersionChecker,
    private val resetReviewsLogicDataUC: review.usecase.ReviewAction,
    private val setAppInstalledOrUpdatedDateUC: ReviewDateUpdater,
    private val increaseNumAppSessionsUC: IncreaseSessionsAction,
    private val setRemindMeLaterDateUC: SetRemindMeLaterDateAction,
    private val setReviewDoneUC: SetReviewDoneReviewUseCase,
    private val avoidShowOnCurrentVersionUC: AvoidShowReviewAction,
    private val markUserHasInteractedWithReviewsOnCurrentVersionUC: MarkUserInteractedAction,
    private val hasUserInteractedWithReviewsOnCurrentVersionUC: HasUserInteractedAvailability,
    private val preventShowingInThisSessionUC: PreventShowingAction
) : ViewModel(), ReviewContract, RxSubscriber by RxSubscriberImpl() {

    /**
     * Lazy, so the LiveData is created on first read by viewState or by a sendReview result, and
     * it starts in Waiting.
     */
    private val stateLiveData: Lazy<MutableLiveData<ViewState>> = lazy { MutableLiveData(ViewState.Waiting()) }

    /**
     * Only SendReviewError.NotSent is wrapped as ReviewError.ReviewNotSent; every other error
     * passes through as the same object.
     */
    private fun ErrorResponse.toViewModelError(): ErrorResponse =
        when(this) {
            is SendReviewError.NotSent ->
                ReviewError.ReviewNotSent(
                    this
                )
            else ->
                this
        }

    override fun showReviewForm() {
        setInternalReviewSentUC()
    }

    override fun isSendEnabled(): Boolean =
        hasToOpenReviewLayerUC()

    override fun setAppVersion(appVersion: String) {
        // The when takes the first true branch, so a version that passes both the install and the
        // update check is handled as an install only.
        when {
            isNewAppInstallUC.isReviewRequired(appVersion) -> {
                Logger.tag("Reviews").log("handleReviewsNewSession: New install")
                // Stamps the current epoch milliseconds as the install/update date before the
                // review data is reset.
                setAppInstalledOrUpdatedDateUC.setDate(Date().time)
                resetReviewsLogicDataUC()
            }
            isNewAppUpdateUC.isUpdateRequired(appVersion) -> {
                Logger.tag("Reviews").log("handleReviewsNewSession: New update")
                // An earlier "don't review" choice is recorded as an interaction, so the check
                // just below sees it as true.
                if (wasDontReviewSelectedUC()) {
                    markUserHasInteractedWithReviewsOnCurrentVersionUC()
                }
                // Read before resetResetsLogicData runs, so the decision below uses the value from
                // before the reset.
                val userInteractedInSomeAppVersion = hasUserInteractedWithReviewsOnCurrentVersionUC()
                resetReviewsLogicDataUC()
                // The date moves to now only if the user had interacted; otherwise the earlier
                // date is kept.
                if (userInteractedInSomeAppVersion) {
                    Logger.tag("Reviews").log("handleReviewsNewSession: User interacted --> set new date")
                    setAppInstalledOrUpdatedDateUC.setDate(Date().time)
                } else {
                    Logger.tag("Reviews").log("handleReviewsNewSession: User didn't interact --> DON'T set new date")
                }
            }
            else -> {
                Logger.tag("Reviews").log("handleReviewsNewSession: Session is not install or update")
            }
        }
        // Runs after every branch, including the neither-install-nor-update case, so each call
        // counts one session.
        increaseNumAppSessionsUC()
    }

    override fun sendReview(input: SendReviewInput) {
        // Failure becomes Error with the mapped error. Any Success becomes Content(Idle) without
        // reading its Boolean, so Success(false) also yields Idle. The consumer-only subscribe
        // needs no error handler because thrown errors were already turned into Failure.
        sendReviewUC
            .sendReview(input)
            // Unexpected errors become a failed result instead of an error signal
            .onErrorResumeNext { throwable: Throwable ->
                Single.just<Result<Boolean, ErrorResponse>>(Failure(ErrorResponse.Unexpected(throwable)))
            }
            .subscribeOn(ioScheduler)
            .map { result: Result<Boolean, ErrorResponse> ->
                when(result) {
                    is Failure ->
                        ViewState.Error(result.error.toViewModelError())
                    is Success ->
                        ViewState.Content(ReviewState.Idle)
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state: ViewState ->
                stateLiveData.value.value = state
            }
            .addTo(disposables)
    }

    /**
     * Stores the current time in milliseconds as the remind-me-later date.
     */
    override fun showSuccess() {
        setRemindMeLaterDateUC.execute(Date().time)
    }

    override fun showLoading() {
        markUserHasInteractedWithReviewsOnCurrentVersionUC()
    }

    override fun hideLoading() {
        avoidShowOnCurrentVersionUC()
    }

    override fun showError() {
        preventShowingInThisSessionUC()
    }

    override fun close() {
        increaseNumAppSessionsUC()
    }

    override fun onBackPressed() {
        setReviewDoneUC()
    }

    override fun onCleared() {
        // Disposes any pending send subscription so no state is written after the ViewModel is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Returns the same lazily created instance that sendReview writes to, and creates it if this
     * is the first access.
     */
    override val viewState: MutableLiveData<ViewState> get() = stateLiveData.value

}
