/*
 * Receives a bitmap loaded through Glide, writes it as a JPEG into the uploads cache directory and
 * uploads it through UploadWebImageUseCase, reporting the outcome to a web page through JavaScript
 * callbacks. onResourceReady drives the flow in a coroutine on the Default dispatcher. It saves
 * the file, runs the optional before-callback, uploads on IO, then either runs the server's
 * callback or takes the error path. The error path runs the error callback, shows a toast, logs
 * and tracks an analytics event with network state.
 */
package net.wellavik.launcher.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.annotation.Keep
import com.bravatec.android.lib.android.classes.copyImageToFile
import com.bravatec.android.lib.android.classes.deleteFileIfIsFromCacheUploadsDir
import com.bravatec.android.lib.android.classes.getUploadsCacheDir
import com.bravatec.android.lib.android.classes.toUploadsCacheFile
import com.bravatec.android.lib.android.extensions.getPath
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.http_client.interfaces.RequestBodyManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.wellavik.planner.ui.views.webview.NestedScrollWebView
import resources.AppStrings
import timber.log.Timber
import app.webimage.UploadWebImageUseCase
import java.io.File

class UploadTarget(
    private val context: Context,
    private val uploadWebImageUC: UploadWebImageUseCase,
    private val uploaderType: String,
    private val webView: NestedScrollWebView?,
    private val beforeCallback: String?,
    private val errorCallback: String?,
    private val uri: Uri,
    private val analyticsUtils: AnalyticsUtils,
    private val networkManager: NetworkManager,
) : CustomTarget<Bitmap>(), RequestBodyManager {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Each ready bitmap starts its own coroutine in a new scope that this class does not keep.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val imgFile = saveBitmapToFile(resource)
                // The before-callback is posted only after the file is written and before the
                // upload starts.
                beforeCallback?.let { webView?.executeCallback(it) }
                withContext(Dispatchers.IO) {
                    uploadWebImageUC
                        .invoke(
                            imgFile,
                            uploaderType,
                            parseCallbackName(),
                            WebImageUpload::class
                        )
                        .let { response: WebImageUpload ->
                            if (response.errorCode == 0 && response.callback != null) {
                                // Success needs both errorCode 0 and a non-null callback;
                                // errorCode 0 with a null callback goes to the error branch. Only
                                // this branch deletes the saved file.
                                Timber.tag("LauncherUsersAndroid").i("success: %s", response.callback)
                                deleteFileIfIsFromCacheUploadsDir(context, imgFile)
                                analyticsUtils.track("upload_image_ok")
                                webView?.executeCallback(response.callback)
                            } else {
                                // errorCode may be null here; then the tracked map has no
                                // errorCode key.
                                trackUploadError(errorCode = response.errorCode)
                                onUploadError()
                            }
                        }
                }
            } catch (throwable: Throwable) {
                // Any throwable from saving, the upload or the success branch lands here.
                trackUploadError(throwable = throwable)
                onUploadError(throwable)
            }
        }
    }

    /**
     * The target holds no field for the bitmap, so clearing the load needs no action here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    /**
     * Example: "start('cb1')" gives "cb1". A null or empty beforeCallback, or one with no quoted
     * text, gives "".
     */
    private fun parseCallbackName(): String {
        return when {
            beforeCallback.isNullOrEmpty() -> ""
            else -> {
                // text between the first pair of single quotes
                Regex("'([^']*)'").find(beforeCallback)?.groupValues?.get(1).orEmpty()
            }
        }
    }

    private fun saveBitmapToFile(bitmap: Bitmap): File {
        // Prefers the path of the uri's uploads-cache file and falls back to the path resolved
        // from the uri when that is null.
        val path = uri.toUploadsCacheFile(context)?.path ?: uri.getPath(context)
        // The name is "img-" plus the current epoch milliseconds, with a .jpg extension.
        val imgFile = File(context.getUploadsCacheDir(), "img-" + System.currentTimeMillis() + ".jpg")
        bitmap.copyImageToFile(path, imgFile, 90, false)
        return imgFile
    }

    /**
     * The error callback goes to the page first; the toast is then shown on the main thread.
     */
    private suspend fun onUploadError(throwable: Throwable? = null) {
        errorCallback?.let { webView?.executeCallback(it) }
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(AppStrings.uploadError),
                Toast.LENGTH_LONG
            ).show()
        }
        // For a bad server response the throwable is null, so the log carries only the message.
        Timber.tag("LauncherUsersAndroid")
            .e(throwable, "appUploader failure")
    }

    private fun trackUploadError(
        throwable: Throwable? = null,
        errorCode: Int? = null
    ) {
        // hasInternet and connectionType are always set. The throwable's message (empty when it
        // has none) and errorCode are added only when they are given.
        val errorMap: MutableMap<String, java.io.Serializable> = mutableMapOf<String, java.io.Serializable>().apply {
            networkManager.isInternetAvailable().let { value ->
                set("hasInternet", value)
            }
            networkManager.getConnectionType().let { value ->
                set("connectionType", value)
            }
            throwable?.let { value ->
                value.message.orEmpty().let {
                    set("throwable", it)
                }
            }
            errorCode?.let { value ->
                set("errorCode", value)
            }
        }
        analyticsUtils.track(
            event = "upload_image_error",
            errorMap,
        )
    }

    // The page's callbacks run on the web view's thread.
    private fun NestedScrollWebView.executeCallback(javascript: String) {
        // post lets the Default and IO coroutines call this; evaluateJavascript gets no result
        // callback.
        post { evaluateJavascript(javascript, null) }
    }

    @Keep
    class WebImageUpload(
        val errorCode: Int?,
        val callback: String?,
        val message: String?,
    )
}
