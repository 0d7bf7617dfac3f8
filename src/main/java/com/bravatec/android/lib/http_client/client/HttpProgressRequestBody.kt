/*
 * Streams a file into an OkHttp request body in 8192-byte chunks and pushes the cumulative
 * percentage to progression after each chunk. Because the source is a PublishSubject, subscribers
 * get only values emitted after they subscribe, so they must subscribe before the body is written.
 */
package com.bravatec.android.lib.http_client.client

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File

/**
 * A file request body that reports, while it is written, the percentage sent so far.
 */
class HttpProgressRequestBody(
    private val file: File,
    private val mediaType: MediaType
) : RequestBody() {

    private val progressSubject = PublishSubject.create<Float>()

    val progression: Observable<Float> get() = progressSubject

    override fun contentType(): MediaType = mediaType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val buffer = ByteArray(BUFFER_SIZE)
        var sent = 0L
        file.inputStream().use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                sink.write(buffer, 0, read)
                sent += read
                // Skipped for an empty file, which would otherwise divide by zero. For example,
                // 16384 of 65536 bytes sent emits 25.0.
                if (total > 0) progressSubject.onNext(sent * 100F / total)
                read = input.read(buffer)
            }
        }
    }

    companion object {
        private const val BUFFER_SIZE = 8192
    }
}
