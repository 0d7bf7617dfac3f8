/*
 * Collects website fields through setters, sends them to the use case on createWebsite, and turns
 * the answer into view states. Loading is posted first. The use case Single runs on the io
 * scheduler, and its result is delivered on the main scheduler, where it becomes Content or an
 * Error passed through toViewModelError. Thrown exceptions become an Unexpected Failure, so the
 * subscriber only ever sees results. Subscriptions go into the shared disposables, which are
 * disposed when the model is cleared.
 */
package app.website.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.interfaces.Converter

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo

import net.wellavik.core.domain.guest.domain.entities.inputs.WebsiteInfoInput
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingWebsite

import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

import app.outcome.Outcome
import app.outcome.WebsiteState

import app.website.WebsiteInfoUseCase
import app.website.WebsiteUseCaseError

open class WebsiteViewModel(
    private val createWebsiteUC: WebsiteInfoUseCase
) : ViewModel(), WebsiteView, Converter, RxSubscriber by RxSubscriberImpl() {

    /**
     * Stays null until setWebsiteId is called with a value, and createWebsite then sends 0L in its
     * place.
     */
    private var websiteId: Long? = null
    private var slug: String = ""
    private var title: String = ""
    private var language: String = ""

    /**
     * Created on first access, so observers and every post share this one instance.
     */
    private val viewStateLiveData by lazy { MutableLiveData<ViewState>() }

    /**
     * The input is built from the fields held at call time, so the setters must run first. Any
     * string field that was never set is sent empty.
     */
    override fun createWebsite() {
        postLoading()

        createWebsiteUC.fetchWebsiteInfo(
                WebsiteInfoInput(getTitle(), getSlug(), getWebsiteId() ?: 0L, getLanguage()),
                WeddingWebsite::class
        )
            .onErrorResumeNext(UnexpectedFailureMapper)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(WebsiteResultHandler())
            .addTo(disposables)
    }

    private object UnexpectedFailureMapper : (Throwable) -> Single<Result<WeddingWebsite, ErrorResponse>> {
        override fun invoke(exception: Throwable): Single<Result<WeddingWebsite, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    /**
     * An inner class, because handleResult posts through the enclosing model's postError and
     * postContent.
     */
    private inner class WebsiteResultHandler : (Result<WeddingWebsite, ErrorResponse>) -> Unit {

        override fun invoke(result: Result<WeddingWebsite, ErrorResponse>) = handleResult(result)

        private fun handleResult(result: Result<WeddingWebsite, ErrorResponse>) {
            when (result) {
                is Failure -> postError(toViewModelError(result.error))
                is Success -> postContent(WebsiteState.WebsiteLoaded(result.value))
            }
        }
    }

    // Wraps use case errors into the errors this screen reports; others pass through.
    private fun toViewModelError(error: ErrorResponse): ErrorResponse =
        when (error) {
            is WebsiteUseCaseError.BadRequestError -> Outcome.UrlFailure(error)
            is WebsiteUseCaseError.UnexpectedError -> Outcome.UnexpectedFailure(error)
            else -> error
        }

    private fun postError(error: ErrorResponse) {
        // Assigning value directly must happen on the main thread. For results,
        // observeOn(mainScheduler) provides this.
        getViewState().value = ViewState.Error(error)
    }

    private fun postLoading() {
        getViewState().value = ViewState.Loading
    }

    fun postContent(state: WebsiteState) {
        getViewState().value = ViewState.Content(state)
    }

    override fun setWebsiteId(websiteId: Long?) {
        this.websiteId = websiteId
    }

    override fun setSlug(slug: String) {
        this.slug = slug
    }

    override fun setTitle(title: String) {
        this.title = title
    }

    override fun setLanguage(language: String) {
        this.language = language
    }

    open fun getLanguage(): String {
        return language
    }

    override fun getViewState(): MutableLiveData<ViewState> = viewStateLiveData

    override fun getSlug(): String {
        return this.slug
    }

    override fun getTitle(): String {
        return this.title
    }

    open fun getWebsiteId(): Long? {
        return this.websiteId
    }

    override fun onCleared() {
        super.onCleared()
        // Drops any pending use case call, so its result cannot post to a cleared model.
        disposables.dispose()
    }

    /**
     * Repeats the request with whatever fields are held now.
     */
    override fun retry() {
        createWebsite()
    }
}
