/*
 * Fetches friends through FriendsFetcher on the io scheduler and maps each Success or Failure to a
 * ViewState. The result is posted to a LiveData on the main scheduler. loadFriends posts Loading
 * first. Each subscription goes into the delegated disposables, which are disposed in onCleared.
 */
package app.friendlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.friends.FriendsError
import app.friends.FriendsFetcher
import app.inbox.state.FetchResult
import app.inbox.state.FriendList
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.dialogs.brivovia.model.Friend

class FriendListViewModel(private val getFriendListUC: FriendsFetcher) :
    ViewModel(),
    FriendListContract, RxSubscriber by RxSubscriberImpl() {

    private val viewState = MutableLiveData<ViewState>()
    override fun getViewState() = viewState


    override fun loadFriends() {
        // Loading is posted before the fetch is subscribed.
        viewState.postValue(ViewState.Loading)
        // onErrorResumeNext turns any stream error into a Failure holding a ClientError, so the
        // subscriber needs no error callback.
        getFriendListUC.fetch(Friend::class)
            .onErrorResumeNext { Single.just(Failure(FriendsError.ClientError(it))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Failure -> ViewState.Error(mapError(it.error))
                    is Success -> ViewState.Content(FriendList(it.value))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState.postValue(it) }
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops an unfinished fetch from posting a state after the ViewModel is cleared.
        disposables.dispose()
    }

    /**
     * For example, a thrown exception becomes a ClientError, which maps to FetchResult.NotFound.
     * Any other error is returned unchanged as the Error payload.
     */
    fun mapError(error: ErrorResponse) = when (error) {
        is FriendsError.ClientError -> FetchResult.NotFound()
        else -> error
    }
}
