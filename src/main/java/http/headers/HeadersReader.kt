/*
 * Collects header lines from a buffered source up to the first empty line, drawing every line from
 * one shared length budget.
 */
package http.headers

import buffer.BufferedSource
import java.io.IOException
import net.Headers

class HeadersReader(
    private val source: BufferedSource
) {
    /**
     * Starts at 262144 (256 × 1024) and drops by each line's length on every readLine call;
     * nothing resets it.
     */
    private var remaining = headerLimit

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        var line: String
        while (readLine().also { line = it }.isNotEmpty()) {
            result.addLine(line)
        }
        return result.build()
    }

    @Throws(IOException::class)
    fun readLine(): String {
        val line = source.readLine(remaining)
        remaining -= line.length.toLong()
        return line
    }

    companion object {
        private const val headerLimit = (256 * 1024).toLong()
    }
}
