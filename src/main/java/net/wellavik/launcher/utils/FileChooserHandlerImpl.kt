/*
 * Turns a file chooser's activity result into a Glide bitmap load. The picked Uri is stored and
 * wrapped in an UploadTarget together with the current web screen and the caller-set file
 * properties. Glide then decodes the image into that target. fileName, filePath and fileType must
 * be set before the result arrives, because they are read only at that moment. A non-OK result
 * changes nothing, and a result without a Uri reuses the previously selected one.
 */
package net.wellavik.launcher.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.webimage.UploadWebImageUseCase
import com.bumptech.glide.Glide
import com.bravatec.android.lib.android.extensions.isValid
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bumptech.glide.request.target.Target
import android.graphics.Bitmap
import net.wellavik.planner.ui.views.webview.NestedScrollWebView
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FileChooserHandlerImpl(
    private val context: Context,
    private val analyticsUtils: AnalyticsUtils,
    private val networkManager: NetworkManager,
) : FileChooserHandler, KoinComponent {
    override var selectedUri: Uri? = null
    override var fileName: String? = null
    override var filePath: String? = null
    override var fileType: String? = null
    /**
     * Holds the most recent UploadTarget. Each accepted result replaces it, and loadPreviewBitmap
     * loads only into this field.
     */
    private var bitmapTarget: Target<Bitmap>? = null

    override fun onActivityResult(
        activity: Activity,
        currentWebScreen: NestedScrollWebView?,
        resultCode: Int,
        data: Intent?
    ) {
        if (resultCode == Activity.RESULT_OK) {
            val result = data?.data
            if (result != null) {
                selectedUri = result
            }
            if (activity.isValid()) {
                // The upload use case is resolved from Koin each time a result is handled, not
                // once per handler.
                selectedUri?.let { uri ->
                    val target = UploadTarget(
                        context = context,
                        uploadWebImageUC = get<UploadWebImageUseCase>(),
                        uploaderType = fileName.toString(),
                        webView = currentWebScreen,
                        beforeCallback = filePath,
                        errorCallback = fileType,
                        uri = uri,
                        analyticsUtils = analyticsUtils,
                        networkManager = networkManager,
                    )
                    bitmapTarget = target
                    loadPreviewBitmap(activity)
                }
            }
        }
    }

    /**
     * The parameter shadows the injected context, so Glide is bound to the activity passed in.
     * override(1024) requests a 1024 by 1024 pixel target size for decoding.
     */
    private fun loadPreviewBitmap(context: Context) {
        if (selectedUri != null && context.isValid()) {
            bitmapTarget?.let { target ->
                selectedUri?.let {
                    Glide.with(context)
                        .asBitmap()
                        .load(it)
                        .override(1024)
                        .into(target)
                }
            }
        }
    }
}
