/*
 * Wraps a byte array in a ByteBuffer that shares the array, without copying it.
 */
package app.uri.mapper

import app.request.RequestOptions
import java.nio.ByteBuffer

internal class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: RequestOptions): ByteBuffer = ByteBuffer.wrap(data)
}
