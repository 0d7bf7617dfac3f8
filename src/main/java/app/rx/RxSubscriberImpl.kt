package app.rx

import ap.CompositeDisposable

/**
 * Default RxSubscriber holding its own disposables.
 */
class RxSubscriberImpl : RxSubscriber {
    /**
     * Created on first access, so an instance that never subscribes allocates none.
     */
    override val disposables by lazy { CompositeDisposable() }
}
