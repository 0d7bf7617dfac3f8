/*
 * Contract for consuming a file chooser result. The four mutable properties are shared with the
 * implementation, which reads them when onActivityResult runs.
 */
package net.wellavik.launcher.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import net.wellavik.planner.ui.views.webview.NestedScrollWebView

interface FileChooserHandler {
    var selectedUri: Uri?
    var fileName: String?
    var filePath: String?
    var fileType: String?

    fun onActivityResult(
        activity: Activity,
        currentWebScreen: NestedScrollWebView?,
        resultCode: Int,
        data: Intent?
    )
}
