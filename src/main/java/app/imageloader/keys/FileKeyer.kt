/*
 * Builds an image cache key from a file's path. When the flag is set, the last modified time is
 * appended, as in /a.png:1700, so an edited file gets a new key.
 */
package app.imageloader.keys

import imagerequest.ImageOptions
import java.io.File

class FileKeyer(private val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {
    override fun key(data:File, options:ImageOptions): String {
        return if (addLastModifiedToFileCacheKey) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
