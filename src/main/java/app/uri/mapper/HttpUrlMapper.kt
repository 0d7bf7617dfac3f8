/*
 * Turns a remote URL into its string form through toString.
 */
package app.uri.mapper

import app.net.RemoteUrl
import app.request.RequestOptions

internal class HttpUrlMapper : Mapper<RemoteUrl, String> {
    override fun map(data: RemoteUrl, options: RequestOptions): String = data.toString()
}
