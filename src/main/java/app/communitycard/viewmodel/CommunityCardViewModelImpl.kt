/*
 * Loads the community card through GetCommunityCardUseCase and reports progress on two LiveData
 * streams. get() moves the card state through Loading and then either Loaded or Error, and posts
 * the loaded entity on events. The subscription is held in the disposables from the delegated
 * RxSubscriber and is released in onCleared.
 */
package app.communitycard.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.Event
import app.homescreen.CardState
import app.homescreen.entity.CommunityEntity
import app.homescreen.usecase.GetCommunityCardUseCase
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.kotlin.addTo
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils

class CommunityCardViewModelImpl(
    private val useCase: GetCommunityCardUseCase,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), CommunityCardViewModel, RxSubscriber by RxSubscriberImpl() {

    /**
     * Created on first access with no initial value, so observers get nothing until a load
     * succeeds.
     */
    private val resultLiveData: MutableLiveData<Event<CommunityEntity>?> by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData() }
    /**
     * Starts at Idle so an observer that attaches before get() is called still sees a state.
     */
    private val stateLiveData: MutableLiveData<Event<CardState>> by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData<Event<CardState>>().apply {
            value = Event(CardState.Idle)
        }
    }

    override val events: MutableLiveData<Event<CommunityEntity>?>
        get() = resultLiveData

    override fun get() {
        // postValue is used here and in the callbacks, so these updates are applied on the main
        // thread and may come from the use case's threads.
        state.postValue(Event(CardState.Loading))

        useCase
            .getCommunityCard()
            .subscribe(
                { carouselEntity ->
                    events.postValue(Event(carouselEntity))
                    // The entity is posted before Loaded. Observers of both streams can therefore
                    // read the data once Loaded arrives.
                    state.postValue(Event(CardState.Loaded))
                },
                { state.postValue(Event(CardState.Error(null, null))) }
            )
            .addTo(disposables)
    }

    override val state: MutableLiveData<Event<CardState>>
        get() = stateLiveData

    override fun onCleared() {
        // Disposing before super.onCleared stops callbacks from posting into a view model that is
        // being cleared.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Two instances are equal when they hold equal use case and analytics collaborators; the
     * LiveData contents are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is CommunityCardViewModelImpl) return false

        if (useCase != other.useCase) return false
        if (analyticsUtils != other.analyticsUtils) return false

        return true
    }

    override fun hashCode(): Int {
        var result = useCase.hashCode()
        // Uses the same two fields as equals, so equal instances hash alike.
        result = 31 * result + analyticsUtils.hashCode()
        return result
    }


    override fun toString(): String {
        return "CommunityCardViewModelImpl(useCase=$useCase, analyticsUtils=$analyticsUtils)"
    }
}
