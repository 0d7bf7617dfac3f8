/*
 * Passes the file through the app's FileProvider and shows a chooser titled with its name;
 * subclasses may override which activity starts it.
 */
package net.wellavik.launcher.utils

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Opens a downloaded file in the app the system offers for its type.
 */
open class DefaultDownloadListener : FileDownloadCallback {
    override fun onDownloaded(activity: Activity, file: File) {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file), type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, file.name))
    }
}
