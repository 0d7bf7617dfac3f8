package storage

import java.io.File
import java.io.InputStream

/**
 * Copies the stream into file and closes it; without a file the stream is only closed.
 */
fun InputStream.saveToFile(file: File?) {
    use { input -> file?.outputStream()?.use { input.copyTo(it) } }
}
