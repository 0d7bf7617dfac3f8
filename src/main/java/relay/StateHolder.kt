package relay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A stream that is only ever fed values and keeps the latest one: a new observer gets the current
 * value first, then every value emitted after it subscribed.
 */
class StateHolder<T : Any> private constructor(private val subject: BehaviorSubject<T>) : Observable<T>() {

    fun emit(value: T) = subject.onNext(value)

    /** The latest value. */
    val value: T? get() = subject.value

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    companion object {
        fun <T : Any> withDefault(value: T): StateHolder<T> = StateHolder(BehaviorSubject.createDefault(value))
    }
}
