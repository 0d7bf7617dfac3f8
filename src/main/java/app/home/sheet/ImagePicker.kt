/*
 * Gets a cover or avatar picture from the camera or the gallery and hands it to the home-screen
 * view model for upload. showImageSourceDialog leads to a permission check, then launchCamera or
 * launchGallery start an activity with code 770, 771 or 772 by ImageSource. loadImageFromIntent
 * caches an incoming bitmap and posts its file URI with 13001 to 13003, while onImageResult
 * resizes, caches and calls uploadCover or uploadAvatar. The view model's state.pendingUri links
 * these steps: launchCamera sets it, launchGallery clears it. Load and save failures end in an
 * upload call with a null file.
 */
package app.home.sheet

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.gesture.StringResources
import app.util.input.isApi33OrLater
import imagepicker.ImageSource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bravatec.android.lib.android.classes.createMediaUri
import com.bravatec.android.lib.android.classes.getUploadsCacheDir
import com.bravatec.android.lib.android.extensions.isValid
import livedata.Event
import homescreen2.HomeScreenViewModel
import media.getMediaSubFolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

class ImagePicker {
    companion object Helpers {
        /**
         * Builds the path from the source prefix plus the current time in milliseconds, so a
         * partner avatar becomes partner-<millis>.jpg inside imageFolder; only the path is made
         * here, not the file.
         */
        private fun createImageFile(imageFolder: File, type: ImageSource): File {
            val imageFilePrefix = when (type) {
                ImageSource.COVER -> "cover-"
                ImageSource.USER_AVATAR -> "user-"
                ImageSource.PARTNER_AVATAR -> "partner-"
            }
            return File(imageFolder, imageFilePrefix + System.currentTimeMillis() + ".jpg")
        }

        /**
         * Writes the bitmap as a JPEG into the uploads cache directory and returns that file, or
         * null when the bitmap is null or writeJpeg throws, so callers treat null as a failed
         * pick.
         */
        private fun saveBitmapToCache(vm: HomeScreenViewModel, resource: Bitmap?, type: ImageSource): File? {
            resource?.let {
                val cacheDir = vm.getAppContext().getUploadsCacheDir()
                val imageFile = createImageFile(cacheDir, type)
                try {
                    writeJpeg(resource, imageFile)
                } catch (ignored: Throwable) {
                    return null
                }
                return imageFile
            }
            return null
        }

        /**
         * Sends any image body as the multipart field "file" with the filename image.jpg, whatever
         * the cached file is called.
         */
        fun createImagePart(requestBody: RequestBody): MultipartBody.Part {
            return MultipartBody.Part.createFormData("file", "image.jpg", requestBody)
        }

        /**
         * OkHttp reads the file's bytes only when the request is written, so the cached file has
         * to exist until then.
         */
        fun createFileBody(file: File): RequestBody {
            return file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        }

        /**
         * Form value: true gives "partner", false gives "owner".
         */
        fun createOwnerTypeBody(isPartner: Boolean): RequestBody {
            val ownerType = if (isPartner) "partner" else "owner"
            return ownerType.toRequestBody(MultipartBody.FORM)
        }

        /**
         * First stage for an incoming picture: loads the bitmap at pendingUri, saves it to cache
         * and posts the cached file's URI with 13001, 13002 or 13003 on pairEvent instead of
         * uploading it; a failed load or save uploads null. submit runs the request
         * asynchronously, so this returns before any callback.
         */
        fun loadImageFromIntent(vm: HomeScreenViewModel, intent: Intent?, type: ImageSource) {
            // Only a result carrying data replaces pendingUri; otherwise the URI stored by
            // launchCamera is loaded, which covers a camera shot written to EXTRA_OUTPUT with no
            // data returned.
            if (intent?.data != null) {
                vm.state.pendingUri = intent.data
            }

            // When isValid reports false, nothing is loaded, and no upload or event follows.
            if (!vm.getAppContext().isValid()) {
                return
            }

            Glide.with(vm.getAppContext())
                .asBitmap()
                .load(vm.state.pendingUri)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // No size override is applied here, unlike onImageResult, so the cached
                        // copy keeps the loaded size.
                        val file = saveBitmapToCache(vm, resource, type)
                        if (file == null) {
                            when (type) {
                                ImageSource.COVER -> vm.uploadCover(null)
                                ImageSource.USER_AVATAR -> vm.uploadAvatar(null, false)
                                ImageSource.PARTNER_AVATAR -> vm.uploadAvatar(null, true)
                            }
                            return false
                        }

                        val uri = Uri.fromFile(file)
                        // Each posted number is one onImageResult switches on, so the pair's
                        // second value can be passed there as requestCode.
                        when (type) {
                            ImageSource.COVER -> vm.state.pairEvent.postValue(Event(Pair(uri, 13001)))
                            ImageSource.USER_AVATAR -> vm.state.pairEvent.postValue(Event(Pair(uri, 13002)))
                            ImageSource.PARTNER_AVATAR -> vm.state.pairEvent.postValue(Event(Pair(uri, 13003)))
                        }

                        // Returning false lets Glide deliver the bitmap to the submitted target as
                        // usual; the listener only observes.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        when (type) {
                            ImageSource.COVER -> vm.uploadCover(null)
                            ImageSource.USER_AVATAR -> vm.uploadAvatar(null, false)
                            ImageSource.PARTNER_AVATAR -> vm.uploadAvatar(null, true)
                        }

                        return false
                    }
                })
                .submit()
        }

        /**
         * Second stage: for a non-null URI, loads it resized, caches it and uploads; requestCode
         * picks cover, user avatar or partner avatar. Any other code still starts a load but saves
         * and uploads nothing.
         */
        fun onImageResult(vm: HomeScreenViewModel, uri: Uri?, requestCode: Int) {
            // A null URI means nothing was picked, reported as an upload of the matching kind with
            // a null file.
            if (uri == null) {
                when (requestCode) {
                    13001 -> vm.uploadCover(null)
                    13002 -> vm.uploadAvatar(null, false)
                    13003 -> vm.uploadAvatar(null, true)
                }
            } else {
                vm.state.pendingUri = uri

                // Cover results (13001) are sized to 400×400; 13002, 13003 and any other code get
                // 300×300.
                val croppingSize = when (requestCode) {
                    13001 -> Pair(400, 400)
                    else -> Pair(300, 300)
                }

                val requestOptions = RequestOptions().override(croppingSize.first, croppingSize.second)

                // Checked after pendingUri is stored, so with an invalid context the URI stays
                // recorded but nothing is uploaded.
                if (!vm.getAppContext().isValid()) {
                    return
                }

                Glide.with(vm.getAppContext())
                    .asBitmap()
                    .apply(requestOptions)
                    .load(vm.state.pendingUri)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The bitmap is saved before the upload call; if saving fails,
                            // uploadCover or uploadAvatar receives null, the same signal as a load
                            // failure.
                            when (requestCode) {
                                13001 -> vm.uploadCover(saveBitmapToCache(vm, resource, ImageSource.COVER))
                                13002 -> vm.uploadAvatar(saveBitmapToCache(vm, resource, ImageSource.USER_AVATAR), false)
                                13003 -> vm.uploadAvatar(saveBitmapToCache(vm, resource, ImageSource.PARTNER_AVATAR), true)
                            }

                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            when (requestCode) {
                                13001 -> vm.uploadCover(null)
                                13002 -> vm.uploadAvatar(null, false)
                                13003 -> vm.uploadAvatar(null, true)
                            }

                            return false
                        }
                    })
                    .submit()
            }
        }

        /**
         * Reserves a new media URI, stores it as pendingUri and starts the camera writing its
         * picture there.
         */
        fun launchCamera(activity: Activity, hscImagesManager: ImagesHost, type: ImageSource) {
            val contentUri = createMediaUri(
                activity.contentResolver,
                getMediaSubFolder(activity)
            )
            val imageUri = contentUri
            hscImagesManager.viewModel.state.pendingUri = imageUri
            // When no URI was created, pendingUri stays null and no camera is started.
            if (hscImagesManager.viewModel.state.pendingUri != null) {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .apply {
                        putExtra(MediaStore.EXTRA_OUTPUT, hscImagesManager.viewModel.state.pendingUri)
                    }

                // Camera and gallery use the same three codes per ImageSource, so the code alone
                // tells the picture kind, not whether the camera or the gallery produced it.
                val requestCode = when (type) {
                    ImageSource.COVER -> 770
                    ImageSource.USER_AVATAR -> 771
                    ImageSource.PARTNER_AVATAR -> 772
                }
                activity.startActivityForResult(cameraIntent, requestCode)
            }
        }

        fun launchGallery(activity: Activity, hscImagesManager: ImagesHost, type: ImageSource) {
            // Cleared so a camera URI from an earlier launch is not loaded when the gallery result
            // has no data; the chosen image must arrive in the result intent.
            hscImagesManager.viewModel.state.pendingUri = null

            val mediaChooserIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                setType("image/*")
            }

            val requestCode = when (type) {
                ImageSource.COVER -> 770
                ImageSource.USER_AVATAR -> 771
                ImageSource.PARTNER_AVATAR -> 772
            }
            activity.startActivityForResult(mediaChooserIntent, requestCode)
        }

        /**
         * Copies the bitmap and writes it as JPEG at quality 90; any failure closes the stream and
         * is rethrown as a bare Throwable, which saveBitmapToCache turns into null.
         */
        @Throws(Throwable::class)
        private fun writeJpeg(resource: Bitmap, imageFile: File) {
            var stream: FileOutputStream? = null
            try {
                stream = FileOutputStream(imageFile)
                stream.apply {
                    val matrix = Matrix()
                    // An identity Matrix over the full width and height gives a bitmap of the same
                    // size and content, with filtering on.
                    val targetBitmap = Bitmap.createBitmap(
                        resource, 0, 0,
                        resource.width, resource.height, matrix, true
                    )
                    targetBitmap.compress(Bitmap.CompressFormat.JPEG, 90, this)
                    flush()
                    close()
                }
            } catch (e: Throwable) {
                // Close quietly and report the failure to the caller
                try {
                    stream?.close()
                } catch (ignored: Throwable) {
                }
                throw Throwable()
            }
        }

        /**
         * Shows a source chooser only when the host holds no dialog or its dialog is hidden, so
         * repeated taps do not stack dialogs; the positive button leads to the camera path, the
         * negative to the gallery path. The new dialog is stored on the host for the next call and
         * for requestStorageAccess.
         */
        fun showImageSourceDialog(activity: Activity, hscImagesManager: ImagesHost, type: ImageSource) {
            val dialog = hscImagesManager.dialog
            if (dialog == null || !dialog.isShowing) {

                hscImagesManager.setDialog(AlertDialog.Builder(activity)
                    .apply {
                        setTitle(StringResources.permissionTitle)
                        setMessage(StringResources.permissionMessage)
                        setPositiveButton(
                            StringResources.positiveButton
                        ) { _, _ ->
                            requestCameraAccess(activity, hscImagesManager, type)
                        }
                        setNegativeButton(
                            StringResources.negativeButton
                        ) { _, _ ->
                            requestStorageAccess(activity, hscImagesManager, type)
                        }
                    }.create().also { alertDialog -> alertDialog.show() }
                )
            }
        }

        /**
         * Opens the camera straight away when CAMERA is granted and, below API 33,
         * WRITE_EXTERNAL_STORAGE too; otherwise it asks only for the missing permissions.
         */
        fun requestCameraAccess(activity: Activity, hscImagesManager: ImagesHost, type: ImageSource) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                (isApi33OrLater() ||
                    ContextCompat.checkSelfPermission(
                        activity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) ==
                    PackageManager.PERMISSION_GRANTED)
            ) {
                launchCamera(activity, hscImagesManager, type)
            } else {
                // Example: on API 30 with CAMERA granted and storage denied for a cover, the list
                // is [WRITE_EXTERNAL_STORAGE] and the code 701; on API 33 or later this branch
                // asks for CAMERA alone.
                val permissionsList = arrayListOf<String>()
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(android.Manifest.permission.CAMERA)
                }

                if (!isApi33OrLater() &&
                    ContextCompat.checkSelfPermission(
                        activity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionsList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                // Camera-path codes are 701, 703 and 705; the gallery path uses 702, 704 and 706,
                // so each code tells both the picture kind and the path.
                val code = when (type) {
                    ImageSource.COVER -> 701
                    ImageSource.USER_AVATAR -> 703
                    ImageSource.PARTNER_AVATAR -> 705
                }

                ActivityCompat.requestPermissions(activity, permissionsList.toTypedArray(), code)
            }
        }

        /**
         * Gallery path: on API 33 or later no storage permission is checked; below it,
         * WRITE_EXTERNAL_STORAGE must be granted, else it is requested with 702, 704 or 706.
         */
        fun requestStorageAccess(activity: Activity, hscImagesManager: ImagesHost, type: ImageSource) {
            // Dismisses the stored chooser if there is one; the host keeps its reference to it.
            hscImagesManager.dialog?.dismiss()

            if (isApi33OrLater() ||
                ContextCompat.checkSelfPermission(
                    activity,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                launchGallery(activity, hscImagesManager, type)
            } else {
                val code = when (type) {
                    ImageSource.COVER -> 702
                    ImageSource.USER_AVATAR -> 704
                    ImageSource.PARTNER_AVATAR -> 706
                }

                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    code
                )
            }
        }
    }
}
