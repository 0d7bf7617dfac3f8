package com.bravatec.android.lib.android.classes

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Folder in the app's cache where picked or downloaded files are copied before upload.
 */
fun Context.getUploadsCacheDir(): File = File(cacheDir, "uploads").apply { mkdirs() }

/**
 * Deletes a file once uploaded, only when it is a copy in the uploads cache folder.
 */
fun deleteFileIfIsFromCacheUploadsDir(context: Context, file: File?) {
    if (file != null && file.parentFile == context.getUploadsCacheDir()) file.delete()
}

/**
 * Last segment of a path or url.
 */
fun getFileNameFromPath(path: String): String = path.substringAfterLast('/')

/**
 * A file in dir named fileName, or fileName with a counter before its extension when that name is
 * taken; null without a name.
 */
fun generateFileName(dir: File, fileName: String?): File? {
    val name = fileName?.takeIf { it.isNotEmpty() }?.let { File(it).name } ?: return null
    var file = File(dir, name)
    var count = 1
    while (file.exists()) {
        file = File(dir, "${name.substringBeforeLast('.')}($count)" +
            (name.substringAfterLast('.', "").takeIf { it.isNotEmpty() }?.let { ".$it" } ?: ""))
        count++
    }
    return file
}

/**
 * A new entry in the shared pictures, under subFolder, for the camera to write a photo into; null
 * when the media store refuses it.
 */
fun createMediaUri(contentResolver: ContentResolver, subFolder: String): Uri? =
    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$subFolder")
    })

/**
 * A copy of what the uri points at in the uploads cache folder; null when it can't be read.
 */
fun Uri.toUploadsCacheFile(context: Context): File? = runCatching {
    val file = File(context.getUploadsCacheDir(), "src-" + System.currentTimeMillis())
    context.contentResolver.openInputStream(this)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
    file
}.getOrNull()

/**
 * Writes the bitmap to destination as a JPEG of the given quality, keeping the source image's
 * orientation (its EXIF tag) when there is a source; recycle frees the bitmap afterwards.
 */
fun Bitmap.copyImageToFile(sourcePath: String?, destination: File, quality: Int, recycle: Boolean) {
    destination.outputStream().use { compress(Bitmap.CompressFormat.JPEG, quality, it) }
    sourcePath?.let { ExifInterface(it).getAttribute(ExifInterface.TAG_ORIENTATION) }?.let { orientation ->
        ExifInterface(destination.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, orientation) }.saveAttributes()
    }
    if (recycle) recycle()
}
