package subscription

import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * An observer of a realtime channel: each event goes to [onPusherEvent].
 */
abstract class PusherSubscriber<T : Any> : DisposableObserver<T>() {
    abstract fun onPusherEvent(pusherSubscriptionEvent: T)

    override fun onNext(t: T) {
        onPusherEvent(t)
    }
}
