package app.rx

import ap.CompositeDisposable
import tp.a
import up.Schedulers
import xo.Observable
import xo.Scheduler
import zo.AndroidSchedulers

/**
 * Collects subscriptions into [disposables] and provides default schedulers.
 *
 * This interface is used to "inject" the disposables list using default implementations.
 */
interface RxSubscriber {
    /**
     * Every subscription made through subscribe is added here and released together.
     */
    val disposables: CompositeDisposable
    val ioScheduler: Scheduler
        get() = Schedulers.io()
    /**
     * Default observeOn scheduler for subscribe.
     */
    val mainScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

    /**
     * Subscribes to [observable], runs [action] for every emitted value and adds the
     * subscription to [disposables].
     */
    fun <T> subscribe(
        observable: Observable<T>,
        observeOn: Scheduler = mainScheduler,
        subscribeOn: Scheduler? = null,
        action: (T) -> Unit
    ) {
        observable.observeOn(observeOn)

        subscribeOn?.let {
            observable.subscribeOn(it)
        }

        // Adding the subscription here ties its lifetime to disposables.
        observable.subscribe { action.invoke(it) }
            .a(disposables)
    }

    /**
     * Should be called when the owner is being cleared, so every subscription in
     * [disposables] is released.
     */
    fun onCleared2() {
        disposables.f()
    }
}
