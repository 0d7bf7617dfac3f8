package net.wellavik.launcher.utils

import android.app.Activity
import java.io.File

/**
 * The download listener of a file a page opens outside the app: the file is opened from the
 * activity that asked for it, whichever screen is showing when the download ends.
 */
class FilterListener(private val activity: Activity) : DefaultDownloadListener() {
    override fun onDownloaded(activity: Activity, file: File) {
        super.onDownloaded(this.activity, file)
    }
}
