/*
 * Gives implementing classes extension helpers that turn strings, booleans and files into OkHttp
 * request bodies and multipart parts.
 */
package com.bravatec.android.lib.http_client.interfaces

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

interface RequestBodyManager {
    val String.toRequestBody: RequestBody
        get() = toRequestBody(
            "text/plain; charset=UTF-8".toMediaTypeOrNull()
        )

    /**
     * Booleans go out as the text true or false, under the same plain-text UTF-8 type as strings.
     */
    val Boolean.toRequestBody: RequestBody
        get() = toString().toRequestBody(
            "text/plain; charset=UTF-8".toMediaTypeOrNull()
        )

    fun File.toJPGMultipartBody(key: String, filename: String): MultipartBody.Part? {
        // A File with an empty path yields null instead of a part, so callers must handle a
        // missing upload.
        val isValid = !path.isNullOrEmpty()
        return if (isValid) {
            val imageBody = asRequestBody("image/jpeg".toMediaTypeOrNull())
            MultipartBody.Part.createFormData(key, filename, imageBody)
        } else {
            null
        }
    }
}
