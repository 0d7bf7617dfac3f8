/*
 * Runs city searches within one country and publishes each outcome as a view state. Each search
 * drops the earlier pending request and posts Loading. An empty query is answered at once. Any
 * other query calls the search use case on the IO scheduler, and its Success or Failure becomes
 * Content or Error on the main thread. Every subscription is held in the shared disposables
 * container, which is cleared with the ViewModel.
 */
package app.city.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.location.usecase.LocationUseCaseError
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import location.LocationSearch
import net.wellavik.planner.features.city_search.models.City
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.Disposable

class CitySearchViewModel constructor(
    private val countryId: String,
    private val searchCityListUC: LocationSearch
) : ViewModel(), CitySearchContract, RxSubscriber by RxSubscriberImpl() {

    /**
     * Starts as Waiting, the state observers see before any search runs.
     */
    private val stateLiveData: MutableLiveData<ViewState> by lazy {
        MutableLiveData<ViewState>(ViewState.Waiting())
    }

    private fun postLoading() = getViewState().postValue(ViewState.Loading)

    override fun getViewState(): MutableLiveData<ViewState> = stateLiveData

    private var searchDisposable: Disposable? = null

    override fun search(query: String) {
        // Removing from the composite disposable also disposes the earlier search, so a slower
        // older response cannot overwrite results for the newer query.
        searchDisposable?.let { disposables.remove(it) }
        searchDisposable = null
        postLoading()

        // An empty query makes no request, so "" yields Content holding an empty city list.
        if (query.isEmpty()) {
            getViewState().postValue(ViewState.Content(emptyList<City>()))
        } else {

            val disposable = searchCityListUC.searchCities(query, countryId, City::class)
                // A thrown error becomes a failure result shown as an error state
                .onErrorResumeNext { exception: Throwable -> Single.just(Failure(LocationUseCaseError.ThrowableError(exception))) }
                .subscribeOn(ioScheduler)
                .map { result ->
                    when(result) {
                        is Failure -> ViewState.Error(toViewModelError(result.error))
                        is Success -> ViewState.Content(result.value)
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { state -> stateLiveData.value = state }
            disposable.addTo(disposables)
            searchDisposable = disposable
        }
    }

    /**
     * Clearing disposes any search still running, so no state is set after the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Errors pass through unchanged into the Error state.
     */
    private fun toViewModelError(error: ErrorResponse): ErrorResponse = error
}
