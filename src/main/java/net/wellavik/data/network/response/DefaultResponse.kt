/*
 * Open base class whose nullable error stays null unless something sets it.
 */
package net.wellavik.data.network.response

open class DefaultResponse {
    var error: DefaultError? = null
}
