/*
 * Converts a value into another type, given the request's options.
 */
package app.uri.mapper

import app.request.RequestOptions

internal interface Mapper<T , V> {
    fun map(data: T, options: RequestOptions): V
}
