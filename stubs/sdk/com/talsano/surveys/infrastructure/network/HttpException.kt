// Stand-in for the talsano surveys SDK's failed request (no registry serves the SDK): a() tells
// whether it may be sent again (a server error), else it is dropped.
package com.talsano.surveys.infrastructure.network

class HttpException(val code: Int) : Exception("HTTP $code") {
    fun a(): Boolean = code >= 500
}
