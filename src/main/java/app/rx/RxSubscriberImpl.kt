/*
 * Default RxSubscriber whose CompositeDisposable is created lazily on first access.
 */
package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable

class RxSubscriberImpl : RxSubscriber {
    override val disposables by lazy { CompositeDisposable() }
}
