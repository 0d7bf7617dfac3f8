/*
 * Turns a URI that names an absolute local path into a File, and returns null for any other URI.
 */
package app.uri.mapper

import android.net.Uri
import app.request.RequestOptions
import app.util.UriUtils
import java.io.File

internal class FileUriMapper : Mapper<Uri, File?> {

    fun isLocalFile(data: Uri): Boolean {
        if (UriUtils.isSpecialUri(data)) return false
        val scheme = data.scheme
        if (scheme != null && scheme != "file") return false

        val path = data.path.orEmpty()
        return path.startsWith('/') && UriUtils.firstSegment(data) != null
    }

    override fun map(data: Uri, options: RequestOptions): File? {
        if (!isLocalFile(data)) return null
        // A file URI uses its decoded path; a URI with no scheme, such as "/sdcard/a.jpg", uses
        // its whole string.
        if (data.scheme == "file") return data.path?.let { File(it) }
        return File(data.toString())
    }
}
