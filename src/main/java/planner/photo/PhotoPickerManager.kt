package planner.photo

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.bravatec.android.lib.android.classes.toUploadsCacheFile
import java.io.File

/**
 * Opens the gallery for one image and hands it back as a copy in the uploads cache folder.
 */
class PhotoPickerManager {

    private var onImageSelected: ((File) -> Unit)? = null

    private var onError: (() -> Unit)? = null

    fun setOnImageSelected(callback: (File) -> Unit) {
        onImageSelected = callback
    }

    fun setOnError(callback: () -> Unit) {
        onError = callback
    }

    /**
     * A cancelled pick reports nothing; an image that can't be copied reports an error.
     */
    fun open(activity: FragmentActivity?) {
        activity ?: return
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(KEY, ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            uri ?: return@register
            uri.toUploadsCacheFile(activity)?.let { onImageSelected?.invoke(it) } ?: onError?.invoke()
        }
        launcher.launch("image/*")
    }

    private companion object {
        const val KEY = "photo_picker"
    }
}
