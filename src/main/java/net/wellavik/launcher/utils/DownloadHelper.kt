package net.wellavik.launcher.utils

import android.app.Activity
import android.net.Uri
import io.reactivex.rxjava3.core.Single
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the files pages offer (images, documents) for the main screen into the app's cache,
 * one at a time; the main view model hands the file to the listener the page asked for.
 */
class DownloadHelper(private val activity: Activity?) {

    private val client = OkHttpClient()
    private var lastUrl: String? = null
    private var paused = false

    /**
     * Receives the outcome of a download started from a tab.
     */
    interface DownloadHelperCallback

    /** A download that needs the storage permission, which the user has not granted yet. */
    class PermissionRequiredException : Exception("Storage permission required")

    fun download(url: String?): Single<File> = Single.fromCallable {
        lastUrl = url
        downloadFile(requireNotNull(url) { "No url to download" })
    }

    /** Downloads again the last url asked for, as after the storage permission was granted. */
    fun downloadFile(): Single<File> = download(lastUrl)

    fun onPause() {
        paused = true
    }

    fun onResume() {
        paused = false
    }

    private fun downloadFile(url: String): File {
        val dir = activity?.cacheDir ?: throw PermissionRequiredException()
        val name = Uri.parse(url).lastPathSegment?.let { File(it).name }
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "download"
        val file = File(dir, name)
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "Download failed: ${response.code}" }
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
        return file
    }
}
