package net.wellavik.launcher.utils

import android.app.Activity
import java.io.File

/**
 * A download listener that receives the downloaded file together with the screen showing it.
 */
interface FileDownloadCallback : DownloadHelper.DownloadHelperCallback {
    fun onDownloaded(activity: Activity, file: File)
}
