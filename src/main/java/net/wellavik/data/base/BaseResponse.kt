/*
 * Base response holding an optional error, assignable only inside this class.
 */
package net.wellavik.data.base

open class BaseResponse {
    var error: ErrorResponse? = null
        private set
}
