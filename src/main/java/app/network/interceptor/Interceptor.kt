/*
 * Suspending contract: an interceptor reads a chain's request and options and returns a response.
 */
package app.network.interceptor

import app.network.model.Request
import app.network.model.Response
import app.network.options.ChainOptions

interface Interceptor {
    suspend fun intercept(chain: Chain): Response

    interface Chain {

        val request: Request

        val options: ChainOptions
    }
}
