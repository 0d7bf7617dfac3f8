/*
 * Declares the steps an activity drives to get a cropped image: asking for the camera or gallery,
 * launching and reading the crop, and registering success and failure callbacks.
 */
package imagecrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File

interface CropLauncher {
    fun requestCameraPermission(activity: Activity?)
    fun cropImage(activity: Activity?, imageUri: Uri?)
    fun pickFromGallery(activity: Activity?)
    fun setOnFailureListener(failureListener: (() -> Unit)?)
    fun onCropImage(activity: Activity?, result: Intent? = null)
    fun setOnSuccessListener(successListener: ((File) -> Unit)?)
    fun showCancelConfirmation(activity: Activity?)
    fun getCroppedImageUri(result: Intent?): Uri?
}
