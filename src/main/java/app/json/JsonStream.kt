/*
 * Contract for pushing JSON strings in and observing them as a stream.
 */
package app.json

import io.reactivex.rxjava3.core.Observable

interface JsonStream {
    fun stream(): Observable<String>
    fun sendJson(json: String)
}
