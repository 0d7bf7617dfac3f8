package app.files

import android.app.Activity
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.bravatec.android.lib.android.extensions.toCacheFile
import java.io.File
import java.io.FileOutputStream

/**
 * Gets one file for a conversation: a photo from the camera or an image from the gallery, copied
 * into the app's cache and handed to the listener given to setOnFileSelected.
 */
class FileSelector {

    private var onFileSelected: ((File) -> Unit)? = null
    private var onError: (() -> Unit)? = null

    fun setOnFileSelected(listener: (File) -> Unit) {
        onFileSelected = listener
    }

    fun setOnError(listener: () -> Unit) {
        onError = listener
    }

    fun takePhoto(activity: Activity?) {
        val host = activity as? ComponentActivity ?: return
        launch(host, ActivityResultContracts.TakePicturePreview(), null) { bitmap -> bitmap.toCacheFile(host) }
    }

    fun pickFromGallery(activity: Activity?) {
        val host = activity as? ComponentActivity ?: return
        launch(host, ActivityResultContracts.GetContent(), "image/*") { uri -> uri.toCacheFile(host) }
    }

    /**
     * A cancelled camera or picker gives no result, and nothing is reported; a result that cannot
     * be copied into the cache is reported through the error listener.
     */
    private fun <I, O> launch(host: ComponentActivity, contract: ActivityResultContract<I, O?>, input: I, toFile: (O) -> File?) {
        var launcher: ActivityResultLauncher<I>? = null
        launcher = host.activityResultRegistry.register("file_selector_${System.nanoTime()}", contract) { result ->
            launcher?.unregister()
            result ?: return@register
            toFile(result)?.let { file -> onFileSelected?.invoke(file) } ?: onError?.invoke()
        }
        launcher.launch(input)
    }

    private fun Bitmap.toCacheFile(activity: Activity): File? = runCatching {
        File(activity.cacheDir, "photo_${System.currentTimeMillis()}.jpg").also { file ->
            FileOutputStream(file).use { compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    }.getOrNull()
}
