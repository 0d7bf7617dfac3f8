/*
 * Relays strings from sendJson to stream subscribers through one shared PublishSubject, posting
 * each emission to the main looper.
 */
package app.json

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable

internal class JsonStreamImpl : JsonStream {

    /**
     * A PublishSubject keeps no history, so subscribers only get strings sent after they
     * subscribe.
     */
    private val subject: PublishSubject<String> by lazy { PublishSubject.create() }

    //region JsonStream impl
    override fun stream(): Observable<String> = subject.hide()

    // Emits on the main thread.
    override fun sendJson(json: String) {
        Handler(Looper.getMainLooper()).post {
            subject.onNext(json)
        }
    }

    //endregion
}
