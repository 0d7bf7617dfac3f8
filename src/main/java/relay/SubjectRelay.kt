package relay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A stream that is only ever fed values (it never fails or ends): each value emitted goes to the
 * observers subscribed at that moment.
 */
class SubjectRelay<T : Any> private constructor(private val subject: PublishSubject<T>) : Observable<T>() {

    fun emit(value: T) = subject.onNext(value)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    companion object {
        fun <T : Any> create(): SubjectRelay<T> = SubjectRelay(PublishSubject.create())
    }
}
