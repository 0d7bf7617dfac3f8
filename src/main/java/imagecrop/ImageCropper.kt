/*
 * Takes an image from the camera or gallery through a crop screen to a JPEG file in the uploads
 * cache. showCancelConfirmation lets the user choose a source; requestCameraPermission and
 * pickFromGallery check permissions and start the camera or picker. onCropImage takes the activity
 * result, or the URI saved by openCamera, copies the image into the cache and starts the crop
 * activity, whose URI getCroppedImageUri reads back. cropImage decodes a given URI, writes it to
 * the cache and hands the File to the success listener. The imageUri field carries state between
 * these steps, and every load or write failure goes to the failure listener.
 */
package imagecrop

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.input.SdkVersionUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.theartofdev.edmodo.cropper.CropImage
import com.bravatec.android.lib.android.classes.createMediaUri
import com.bravatec.android.lib.android.classes.getUploadsCacheDir
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.isValid
import imageupload.R
import java.io.File
import java.io.FileOutputStream
import media.getMediaSubFolder

/**
 * cropSize, when set, is the width and height Glide decodes to in cropImage; aspectRatio, when
 * set, is passed to the crop builder.
 */
class ImageCropper(private val cropSize: Pair<Int, Int>? = null, private val aspectRatio: Pair<Int, Int>? = null) :
    CropLauncher {

    /**
     * Readable by anyone but replaced only through the setters; a null listener leaves that
     * outcome silent.
     */
    var successListener: ((File) -> Unit)? = null
        private set
    var failureListener: (() -> Unit)? = null
        private set
    /**
     * openCamera sets it to the capture target, openGallery clears it, onCropImage replaces it
     * with a result URI when one comes back, and cropImage sets it to the URI it loads.
     */
    private var imageUri: Uri? = null

    override fun requestCameraPermission(activity: Activity?) {
        if (activity == null) return

        // Below API 33 the camera path also needs WRITE_EXTERNAL_STORAGE; when
        // SdkVersionUtil.isApi33OrLater() is true only CAMERA is checked.
        if (ContextCompat.checkSelfPermission(activity, CAMERA) == PERMISSION_GRANTED &&
            (SdkVersionUtil.isApi33OrLater() || ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED)
        ) {
            openCamera(activity)
        } else {
            // Only permissions still missing are requested, and the camera is not opened here
            // after a grant; the answer reaches the activity's permission callback with request
            // code 40.
            val permissions = mutableListOf<String>()
            if (ContextCompat.checkSelfPermission(activity, CAMERA) != PERMISSION_GRANTED) {
                permissions.add(CAMERA)
            }
            if (!SdkVersionUtil.isApi33OrLater() && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                permissions.add(WRITE_EXTERNAL_STORAGE)
            }
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 40)
        }
    }

    override fun cropImage(activity: Activity?, imageUri: Uri?) {
        if (activity == null) return
        // An invalid activity or a null URI ends the call without invoking either listener.
        val validActivity = activity.takeIf { it.isValid() } ?: return
        if (imageUri == null) return

        this.imageUri = imageUri
        val options = RequestOptions().apply {
            cropSize?.let { (width, height) ->
                override(width, height)
            }
        }
        Glide.with(validActivity)
            .asBitmap()
            .apply(options)
            .load(imageUri)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    failureListener?.invoke()
                    // Returning false lets Glide notify its target as usual; the listener only
                    // adds the callback.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    val image = saveBitmapToUploadsCache(activity, resource)
                    if (image != null) {
                        successListener?.invoke(image)
                    } else {
                        failureListener?.invoke()
                    }
                    return false
                }
            })
            .submit()
    }

    private fun saveBitmapToUploadsCache(
        context: Context,
        resource: Bitmap?,
    ): File? {
        if (resource == null) return null
        val mediaDir = context.getUploadsCacheDir()
        val imageFile = createImageFile(mediaDir)
        // writeBitmapToFile throws on any error, and catching Throwable turns that into null, so a
        // null bitmap and a failed write both end in the failure listener.
        return try {
            writeBitmapToFile(resource, imageFile)
            imageFile
        } catch (e: Throwable) {
            null
        }
    }

    private fun createImageFile(mediaDir: File): File {
        val timeStamp = System.currentTimeMillis()
        // Named by the current millisecond, so 12345 gives image-12345.jpg; two saves in the same
        // millisecond share a name and the later one overwrites the file.
        val imageFileName = "image-$timeStamp.jpg"
        return File(mediaDir, imageFileName)
    }

    private fun writeBitmapToFile(
        resource: Bitmap,
        imageFile: File,
    ) {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(imageFile)
            // An identity Matrix over the full width and height applies no scaling or rotation;
            // the bitmap is written as JPEG at quality 90 of 100.
            val scaledBitmap = Bitmap.createBitmap(resource, 0, 0, resource.width, resource.height, Matrix(), true)
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos.flush()
            fos.close()
        } catch (e: Throwable) {
            // The stream is closed with any close error ignored, then a new Throwable tells the
            // caller the write failed.
            if (fos != null) {
                try {
                    fos.close()
                } catch (ignored: Throwable) {
                }
            }
            throw Throwable()
        }
    }

    override fun pickFromGallery(activity: Activity?) {
        if (activity == null) return

        // From API 33 the picker opens without a check; earlier versions need
        // WRITE_EXTERNAL_STORAGE, and without it only the request is made, with request code 30.
        if (SdkVersionUtil.isApi33OrLater()) {
            openGallery(activity)
        } else {
            if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
                openGallery(activity)
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(WRITE_EXTERNAL_STORAGE), 30)
            }
        }
    }

    override fun setOnFailureListener(failureListener: (() -> Unit)?) {
        this.failureListener = failureListener
    }

    override fun onCropImage(activity: Activity?, result: Intent?) {
        val resultUri = result?.data
        // A URI in the result replaces the stored one; with no result data the URI saved by
        // openCamera is used, and with neither the call returns without calling any listener.
        if (resultUri != null) {
            imageUri = resultUri
        }
        val imageUri = imageUri ?: return
        if (activity == null) return
        val validActivity = activity.takeIf it@{ return@it it.isValid() } ?: return
        // The image is first copied into the uploads cache, and the crop activity is started on
        // that file's URI rather than on the source.
        Glide.with(validActivity)
            .asBitmap()
            .load(imageUri)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    failureListener?.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    val image = saveBitmapToUploadsCache(activity, resource)
                    if (image != null) {
                        val newUri = Uri.fromFile(image)
                        launchCropActivity(activity, newUri)
                    } else {
                        failureListener?.invoke()
                    }
                    return false
                }
            }).submit()
    }

    private fun launchCropActivity(
        activity: Activity?,
        imageUri: Uri?,
    ) {
        if (activity == null) return
        val cropOptions = CropImage
            .activity(imageUri)
            .d(null)
            .i(activity.getString(R.string.image_upload_crop_title))
            .c(activity.color(R.color.crop_image_guidelines))
            .g(true)
            .e(false)
            .f(false)

        if (aspectRatio != null) {
            cropOptions.h(aspectRatio.first, aspectRatio.second)
        }

        // The crop result returns to the activity with request code 501 and is read through
        // getCroppedImageUri.
        activity.startActivityForResult(cropOptions.getIntent(activity), 501)
    }

    override fun setOnSuccessListener(successListener: ((File) -> Unit)?) {
        this.successListener = successListener
    }

    override fun showCancelConfirmation(activity: Activity?) {
        if (activity == null) return
        // The positive button takes the camera path and the negative button the gallery path, each
        // closing the dialog first; cancelling the dialog starts neither.
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.image_upload_dialog_select_option_title)
        builder.setMessage(R.string.image_upload_dialog_select_option_message)
        builder.setPositiveButton(R.string.image_upload_dialog_select_option_camera) { dialog, _ ->
            dialog.dismiss()
            requestCameraPermission(activity)
        }
        builder.setNegativeButton(R.string.image_upload_dialog_select_option_gallery) { dialog, _ ->
            dialog.dismiss()
            pickFromGallery(activity)
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun getCroppedImageUri(result: Intent?): Uri? {
        return CropImage.getActivityResult(result)?.g()
    }

    private fun openCamera(activity: Activity?) {
        if (activity == null) return

        val resolver = activity.contentResolver
        val mediaSubFolder = activity.getMediaSubFolder()
        // The URI is stored even when null, which clears any earlier one; the camera starts, with
        // request code 401, only when a URI exists, and EXTRA_OUTPUT tells it to write the photo
        // there.
        val uri = resolver.createMediaUri(mediaSubFolder)
        imageUri = uri
        if (uri != null) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            activity.startActivityForResult(cameraIntent, 401)
        }
    }

    private fun openGallery(activity: Activity?) {
        if (activity == null) return

        // Cleared so a later onCropImage uses the picked URI from the result, not an old camera
        // target; the pick uses request code 301.
        imageUri = null
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        )

        intent.type = "image/*"

        activity.startActivityForResult(intent, 301)
    }
}
