/*
 * Loads an image from a URL into a detail screen, saves it to the shared image store, and drives
 * the loading, ready and error views around those steps. Implementers supply the view binding, the
 * URL, a slot for the saved item's Uri, and retry and permission-granted handlers; the default
 * methods run as Fragment extensions. loadImageFromUrl starts the flow, and a successful load
 * passes the bitmap to saveBitmap. That method writes on the IO dispatcher and hops to the main
 * thread to show the image or the error state, whose retry action calls back into the implementer.
 */
package app.ui.pellarex

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.res.StringIds
import app.ui.binding3.DetailScreenBinding
import app.util.input.isApi33OrLater
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.loadUrlWithTarget
import com.bravatec.android.lib.android.extensions.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface ShareCountdownImageHost {
    val viewBinding: DetailScreenBinding?
    val imageUrl: String?
    var savedImageUri: Uri?
    fun Fragment.retryDownload()
    fun Fragment.onStoragePermissionGranted()

    fun Fragment.loadImageFromUrl() {
        // A null binding means the view is gone, so nothing is shown or loaded.
        val viewBinding = viewBinding ?: return
        viewBinding.dots.visible()
        viewBinding.image.gone()
        viewBinding.imageError.gone()

        // Copying the property into a local lets the null check smart-cast it, which an interface
        // property cannot do directly.
        val imageUrl = imageUrl
        if (imageUrl == null) {
            showErrorState()
            return
        }

        viewBinding.button.playAccessibilitySpeaker(
            getString(StringIds.loadingImageAnnouncement)
        )

        // Only a successful load continues to saving, and a failed load shows the error state
        // instead.
        viewBinding.image.loadUrlWithTarget(
            imageUrl = imageUrl,
            onResourceReady = { bitmap -> saveBitmap(bitmap) },
            onLoadFailed = { showErrorState() }
        )
    }

    /**
     * Without an attached activity, neither the permission request nor the granted callback
     * happens.
     */
    fun Fragment.requestWritePermission() {
        val activity = activity ?: return

        // API 33 and later never ask for this permission, and older versions ask only when it is
        // not yet granted.
        val needsPermission = !isApi33OrLater()
                && ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED

        if (needsPermission) {
            // The answer arrives later through the activity's permission result callback, so
            // onStoragePermissionGranted is not called on this path.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1423
            )
        } else {
            // This path runs when no request is needed, for example on API 33 and later.
            onStoragePermissionGranted()
        }
    }

    private fun Fragment.saveBitmap(bitmap: Bitmap) {
        // Using the view lifecycle scope cancels the save when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val contentValues = ContentValues().apply {
                    // The current time in milliseconds becomes the file name, such as
                    // "1700000000000".
                    put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis().toString())
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        // On API 29 and later the record stays pending while bytes are written;
                        // the finally block later sets this back to 0.
                        put(MediaStore.Images.Media.IS_PENDING, 1)
                    }
                }

                val resolver = requireActivity().contentResolver
                // The Uri is stored on the host so the implementer can use the saved image later.
                savedImageUri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                try {
                    savedImageUri?.let { uri ->
                        resolver.openOutputStream(uri)
                            ?.use { outputStream ->
                                if (!bitmap.compress(
                                        Bitmap.CompressFormat.JPEG,
                                        100,
                                        outputStream
                                    )
                                ) {
                                    // Each failure throws, so one catch removes the record and
                                    // shows the error.
                                    throw Throwable("Failed to save bitmap.")
                                }
                            }
                            ?: throw Throwable("Failed to get output stream.")
                    } ?: throw Throwable("Failed to create new MediaStore record")

                    // Showing the image is skipped if the view was torn down while saving.
                    viewBinding?.let { binding ->
                        showDownloadedImage(binding, bitmap)
                    }
                } catch (throwable: Throwable) {
                    // Remove the partially written record before showing the error
                    savedImageUri?.let { failedUri -> resolver.delete(failedUri, null, null) }
                    // View updates must run on the main thread, so the error state is posted there
                    // from the IO coroutine.
                    withContext(Dispatchers.Main) { showErrorState() }
                } finally {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        savedImageUri?.let { uri -> resolver.update(uri, contentValues, null, null) }
                    }
                }
            } catch (throwable: Throwable) {
                // This catches failures before the write block starts, such as requireActivity
                // failing or the insert throwing.
                withContext(Dispatchers.Main) { showErrorState() }
            }
        }
    }

    /**
     * It is not a Fragment extension, so it reads its text from the button's resources instead of
     * getString.
     */
    private suspend fun showDownloadedImage(
        viewBinding: DetailScreenBinding,
        bitmap: Bitmap
    ) {
        withContext(Dispatchers.Main) {
            viewBinding.dots.gone()
            viewBinding.imageError.gone()
            viewBinding.image.visible()
            viewBinding.image.setImageBitmap(bitmap)

            val actionText = viewBinding.button.resources.getString(StringIds.imageReadyAnnouncement)
            viewBinding.button.playAccessibilitySpeaker(actionText)
            // The button is turned on only after a save succeeds, and showErrorState turns it off.
            viewBinding.button.componentEnabled = true
        }
    }

    private fun Fragment.showErrorState() {
        val viewBinding = viewBinding ?: return
        viewBinding.dots.gone()
        viewBinding.image.gone()
        // The disabled button cannot act on an image that failed to load or save.
        viewBinding.button.componentEnabled = false

        viewBinding.imageError.visible()
        // Retry goes through the implementer, which decides how to start loading again.
        viewBinding.imageError.action = {
            retryDownload()
        }
        viewBinding.imageError.playAccessibilitySpeaker(getString(StringIds.imageErrorAnnouncement))
    }
}
