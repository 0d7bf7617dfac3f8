/*
 * Turns one piece of image request data, together with its options, into a cache key string.
 */
package app.imageloader.keys

import imagerequest.ImageOptions

interface Keyer<T : Any> {
    fun key(data: T, options:ImageOptions): String
}
