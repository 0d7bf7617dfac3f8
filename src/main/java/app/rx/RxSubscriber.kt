package app.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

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
    fun <T : Any> subscribe(
        observable: Observable<T>,
        observeOn: Scheduler = mainScheduler,
        subscribeOn: Scheduler? = null,
        action: (T) -> Unit
    ) {
        var source = observable.observeOn(observeOn)

        subscribeOn?.let {
            source = source.subscribeOn(it)
        }

        // Adding the subscription here ties its lifetime to disposables.
        source.subscribe { action.invoke(it) }
            .addTo(disposables)
    }

    /**
     * Should be called when the owner is being cleared, so every subscription in
     * [disposables] is released.
     */
    fun onCleared2() {
        disposables.dispose()
    }

    /** The subscribeOn and observeOn schedulers, under the names presenters read them. */
    val subscribeScheduler: Scheduler
        get() = ioScheduler
    val observeScheduler: Scheduler
        get() = mainScheduler

    /** Releases the subscriptions made so far; new ones can still be added. */
    fun clearSubscriptions() {
        disposables.clear()
    }
}
