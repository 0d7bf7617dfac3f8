/*
 * Parses a string into a Uri without checking it.
 */
package app.uri.mapper

import android.net.Uri
import app.request.RequestOptions

internal class StringMapper : Mapper<String, Uri> {
    override fun map(data: String, options: RequestOptions): Uri = Uri.parse(data)
}
