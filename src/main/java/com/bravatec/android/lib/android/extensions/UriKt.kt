/*
 * Extension functions on android.net.Uri that turn content, document and file URIs into local
 * paths, file names and MIME types, copy their content into local files, and compare or open web
 * URIs. getPath is the main entry point. For document URIs it branches on the provider authority,
 * using the properties further down. It tries getDataColumn queries first and then falls back to
 * copying the content into the uploads cache dir through getRemoteDocument or
 * getPathFromDownloadsDirFile. getFileName, toCacheFile and saveToPath share the same pattern of
 * reading OpenableColumns.DISPLAY_NAME and streaming through the ContentResolver.
 */
package com.bravatec.android.lib.android.extensions

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.bravatec.android.lib.android.classes.generateFileName
import com.bravatec.android.lib.android.classes.getFileNameFromPath
import com.bravatec.android.lib.android.classes.getUploadsCacheDir
import storage.saveToFile
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.Locale

/**
 * Queries this URI for only the DATA column with the given filter and returns the first row's
 * value.
 */
private fun Uri.getDataColumn(contentResolver: ContentResolver, selection: String?, selectionArgs: Array<String>?): String? {
    // The cursor is always closed. If the query comes back empty, this
    // returns null.
    contentResolver.query(this, arrayOf(MediaStore.Images.ImageColumns.DATA), selection, selectionArgs, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                .also {
                    cursor.close()
                }
        }
    }
    return null
}

/**
 * Resolves a name in steps. When the resolver reports a MIME type, it uses the first row's
 * DISPLAY_NAME. If that is missing, or there is no type, it uses the last segment of getPath.
 * Otherwise it uses getFileNameFromPath on the URI string.
 */
private fun Uri.getFileName(context: Context): String? {
    context.contentResolver.getType(this)?.let {
        val cursor = context.contentResolver.query(this, null, null, null, null)
        val fileName = cursor?.run {
            val nameIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
            (if (moveToFirst()) getString(nameIndex) else null).also {
                close()
            }
        }
        fileName?.let {
            // File(it).name keeps only the last segment, so a display name such as "a/b.jpg"
            // yields "b.jpg".
            return File(it).name
        }
    }
    return getPath(context)?.let { path ->
        File(path).name
    } ?: getFileNameFromPath("$this")
}

fun Uri.isImage(contentResolver: ContentResolver, checkFileExtension: Boolean = true): Boolean {
    return if (!checkFileExtension) {
        contentResolver.getType(this)?.contains("image/") ?: false
    } else {
        mimeType(contentResolver)?.contains("image/") ?: false
    }
}

/**
 * Returns a local path or null. Some branches copy the content into the uploads cache dir, so
 * calling this can write files.
 */
fun Uri.getPath(context: Context): String? {
    if (DocumentsContract.isDocumentUri(context, this)) {
        if (isExternalStorageDocument) {
            val docId = DocumentsContract.getDocumentId(this)
            // Document ids have the form "type:rest", so "primary:DCIM/a.jpg" gives type "primary"
            // and the path ".../DCIM/a.jpg".
            val split = docId.split(":".toRegex()).toTypedArray()
            val type = split[0]

            // Only the primary volume is mapped; ids for any other volume return null.
            return if ("primary".equals(type, ignoreCase = true)) {
                Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            } else null

        } else if (isDownloadsDocument) {
            return getPathFromDownloadsDirFile(context)
        } else if (isMediaDocument) {
            val docId = DocumentsContract.getDocumentId(this)
            val split = docId.split(":".toRegex()).toTypedArray()
            val type = split[0]
            var contentUri: Uri? = null
            // Types other than image, video and audio leave contentUri null, so null is returned
            // without a query.
            when (type) {
                "image" -> {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                "video" -> {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                "audio" -> {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
            }
            // The part after the colon selects the row by _id, so "image:42" queries MediaStore
            // images with _id 42.
            return contentUri?.getDataColumn(
                context.contentResolver,
                "_id=?",
                arrayOf(split[1])
            )
        } else {
            // Any other document provider, such as the cloud authorities below, is handled by
            // copying its content to the cache dir.
            return getRemoteDocument(context)
        }

    } else if ("content".equals(scheme, ignoreCase = true)) {
        // For plain content URIs the DATA column is tried first; if it is null or the query
        // throws, the content is copied instead.
        val dataColumnValue = try {
            getDataColumn(context.contentResolver, null, null)
                ?: getRemoteDocument(context)
        } catch (e: Exception) {
            e.printStackTrace()
            getRemoteDocument(context)
        }
        return dataColumnValue
    } else if ("file".equals(scheme, ignoreCase = true)) {
        // A file URI already carries a filesystem path.
        return path
    }
    return null
}

/**
 * An id such as "raw:/storage/a.pdf" returns "/storage/a.pdf" directly, because substring(4) drops
 * "raw:".
 */
private fun Uri.getPathFromDownloadsDirFile(context: Context): String? {
    val id = DocumentsContract.getDocumentId(this)
    if (id?.startsWith("raw:") == true) {
        return id.substring(4)
    }
    val contentUriPrefixesToTry = arrayOf(
        "content://downloads/public_downloads",
        "content://downloads/my_downloads"
    )
    // Each downloads prefix is tried with the numeric id appended. A non-numeric id makes toLong
    // throw; that is caught, so the next prefix or the name fallback is used.
    for (contentUriPrefix in contentUriPrefixesToTry) {
        try {
            val contentUri = ContentUris.withAppendedId(
                Uri.parse(contentUriPrefix),
                id.toLong()
            )
            val pathValue = contentUri.getDataColumn(
                context.contentResolver,
                null,
                null
            )
            if (pathValue != null) {
                return pathValue
            }
        } catch (e: Exception) {
        }
    }
    // Get with name
    val fileName = getFileName(context)
    // The last step copies the content into a file generated in the uploads cache dir. The path is
    // returned only if the file exists afterwards, and saveToPath deletes it on IOException.
    return generateFileName(context.getUploadsCacheDir(), fileName)?.also { newFile ->
        saveToPath(context.contentResolver, newFile.absolutePath)
    }?.takeIf { it.exists() }?.absolutePath
}

/**
 * Unlike getPath, this queries this URI directly for the DATA column with no document handling. It
 * returns null when there is no row or no cursor.
 */
fun Uri.getRealPath(context: Context): String? {
    val cursor: Cursor? = context.contentResolver.query(
        this, arrayOf(MediaStore.Images.Media.DATA),
        null, null, null
    )
    var result: String? = null
    cursor?.apply {
        if (moveToFirst()) {
            val idx: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            result = cursor.getString(idx)
        }
        cursor.close()
    }
    return result
}

/**
 * Each authority check is an exact, case-sensitive comparison against known provider authorities.
 */
val Uri.isExternalStorageDocument: Boolean
    get() = "com.android.externalstorage.documents" == authority

val Uri.isFromGooglePhotos: Boolean
    get() = arrayOf("com.google.android.apps.photos.contentprovider", "com.google.android.apps.photos.content").contains(this.authority)

val Uri.isFromGoogleDrive: Boolean
    get() = arrayOf("com.google.android.apps.docs.storage", "com.google.android.apps.docs.storage.legacy").contains(this.authority)

val Uri.isFromGoogleDriveLegacy: Boolean
    get() {
        return "com.google.android.apps.docs.storage.legacy" == authority
    }

val Uri.isFromGallery3d: Boolean
    get() = "com.sec.android.gallery3d.provider" == authority

val Uri.isFromYandexDisk: Boolean
    get() = "ru.yandex.disk.filescache" == authority

val Uri.isFromDropbox: Boolean
    get() = "com.dropbox.android.FileCache" == authority

val Uri.isFromOneDrive: Boolean
    get() = arrayOf("com.microsoft.skydrive.content.external", "com.microsoft.skydrive.content.StorageAccessProvider").contains(this.authority)

val Uri.isDownloadsDocument: Boolean
    get() = "com.android.providers.downloads.documents" == authority

val Uri.isMediaDocument: Boolean
    get() = "com.android.providers.media.documents" == authority

/**
 * Matches any authority containing "com.google", so it is also true for the Google Photos and
 * Drive authorities above.
 */
val Uri.isDocument: Boolean
    get() = authority?.contains("com.google") ?: false

val Uri.isChromeDownload: Boolean
    get() = "com.android.chrome.FileProvider" == authority

/**
 * Only the prefix is checked, so a host such as "wwwexample.com" also counts; a null host gives
 * false.
 */
fun Uri.hasWwwSubdomain(): Boolean =
    host?.let {
        it.startsWith("www")
    } ?: false

/**
 * The resolver's type wins; otherwise the extension of the URI string is used, so ".../doc.pdf"
 * gives "application/pdf".
 */
fun Uri.mimeType(contentResolver: ContentResolver): String? {
    return contentResolver.getType(this)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(toString()))
}

/**
 * Compares scheme, host and path, and optionally the query; port, fragment and user info are
 * ignored.
 */
fun Uri.isEqual(uri: Uri, checkQuery: Boolean = true): Boolean {
    return if (checkQuery) {
        scheme == uri.scheme && host == uri.host &&
            path.isSamePath(uri.path) && query == uri.query
    } else {
        scheme == uri.scheme &&
            host == uri.host &&
            path.isSamePath(uri.path)
    }
}

/**
 * "" and "/" are treated as the same root path; otherwise the strings must match exactly, and null
 * matches only null.
 */
fun String?.isSamePath(otherPath: String?): Boolean {
    return if (this == "" && otherPath == "/") {
        true
    } else if (this == "/" && otherPath == "") {
        true
    } else this == otherPath
}

/**
 * Opens a connection instrumented by FirebasePerfUrlConnection and writes the body to outputFile
 * with saveToFile. It returns outputFile, or null on IOException. The cast assumes an http or
 * https URI.
 */
fun Uri.saveWebUriIntoFile(outputFile: File?): File? {
    return try {
        val url = URL("$this")
        val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        urlConnection.doInput = true
        urlConnection.connect()
        val inputStream = urlConnection.inputStream
        inputStream.saveToFile(outputFile)
        outputFile
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * Copies the content into the uploads cache dir under the last segment of the provider's
 * DISPLAY_NAME and returns the new path. An existing file of that name is overwritten. A missing
 * row throws into the catch and gives null, as does a null input stream.
 */
private fun Uri.getRemoteDocument(context: Context): String? {
    return try {
        val myDir = context.getUploadsCacheDir()
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        val cursor = context.contentResolver.query(this, projection, null, null, null)
        if (cursor?.moveToFirst() != true) {
            cursor?.close()
            throw Exception()
        }
        val name = cursor.use { it.getString(0) }
        val file = File(myDir, File(name).name)

        val inputStream: InputStream? = context.contentResolver.openInputStream(this)
        if (inputStream != null) {
            inputStream.use {
                FileOutputStream(file).use { outputStream ->
                    val buf = ByteArray(1024)
                    var len: Int
                    // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
                    while (inputStream.read(buf).also { len = it } != -1) {
                        outputStream.write(buf, 0, len)
                    }
                    inputStream.close()
                    outputStream.close()
                }
            }
            cursor.close()
            file.path
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Launches this URI in a Custom Tab built with default settings.
 */
fun Uri.openInCustomTabs(context: Context) {
    CustomTabsIntent.Builder().build().launchUrl(context, this)
}

/**
 * Maps a font request to a res/font resource by taking the last path segment without its
 * extension, removing hyphens and lowercasing it. For example, "/fonts/Open-Sans.ttf" becomes
 * "opensans". It returns null for a null path or a missing resource.
 */
fun Uri.loadFontFromAssets(context: Context): WebResourceResponse? {
    var font: WebResourceResponse? = null
    return path?.let {
        val resourceName = File(it).nameWithoutExtension.replace("-", "").lowercase(Locale.getDefault())
        // getIdentifier returns 0 for an unknown name, and openRawResource(0) then throws
        // NotFoundException, which is caught below.
        val identifier = context.resources.getIdentifier(resourceName, "font", context.packageName)
        try {
            val inputStream = context.resources.openRawResource(identifier)
            try {
                Log.e("loadFontFromAssets", "Loading from assets: $resourceName")
                val headers: MutableMap<String?, String?> = HashMap()
                // These headers let the page use the font across origins and cache it for 2629000
                // seconds.
                headers["Access-Control-Allow-Origin"] = "*"
                headers["Cache-Control"] = "max-age=2629000"
                font = WebResourceResponse("font/opentype", "UTF-8", 200, "OK", headers, inputStream)
            } catch (e: IOException) {
                Log.e("loadFontFromAssets", "Error loading $inputStream from assets: ${e.message}")
            }
        } catch (e: Resources.NotFoundException) {
            Log.e("loadFontFromAssets", "Error loading %s from assets: $this")
        }
        font
    }
}

/**
 * Streams the content into destinationPath, replacing any existing file because append is false.
 * Both streams are closed in finally, even after a failure.
 */
private fun Uri.saveToPath(contentResolver: ContentResolver, destinationPath: String) {
    var inputStream: InputStream? = null
    var out: OutputStream? = null
    try {
        inputStream = contentResolver.openInputStream(this)
        out = BufferedOutputStream(
            FileOutputStream(
                destinationPath, false
            )
        )
        val buf = ByteArray(1024)
        // A null input stream also maps to -1, so the loop never runs and an empty file is left.
        var len = inputStream?.read(buf) ?: -1
        while (len != -1) {
            out.write(buf, 0, len)
            len = inputStream?.read(buf) ?: -1
        }
    } catch (e: IOException) {
        e.printStackTrace()
        File(destinationPath).delete()
    } finally {
        try {
            inputStream?.close()
            out?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/**
 * getColumnIndex may return -1, which lint flags as "Range"; the annotation silences that check.
 */
@SuppressLint("Range")
fun Uri.toCacheFile(context: Context, subFolder: String? = null): File? {
    // Copies the content of this uri into a file inside the cache dir
    fun createFile(name: String): File {
        val baseName = File(name).name
        // With subFolder set, one directory level is created under cacheDir and the file goes
        // inside it. An existing file with the same name is overwritten.
        val filename = subFolder?.let { folder ->
            val uploadsCache = File(context.cacheDir, folder)
            if (!uploadsCache.exists()) {
                uploadsCache.mkdir()
            }
            "$folder/$baseName"
        } ?: baseName

        val file = File(context.cacheDir, filename)
        context.contentResolver.openInputStream(this).use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                inputStream?.copyTo(outputStream)
            }
        }
        return file
    }

    // Whenever the query returns a cursor, its result decides: no first row gives null without
    // trying getFileName. Only a null cursor falls through to getFileName.
    context.contentResolver.query(this, null, null, null, null)?.use { cursor ->
        return if (cursor.moveToFirst()) {
            val name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            createFile(name)
        } else {
            null
        }
    }
    return getFileName(context)?.let { filename ->
        createFile(filename)
    }
}
