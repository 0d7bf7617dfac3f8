package com.bravatec.android.lib.android.classes

import android.content.Context
import java.io.File

/**
 * Folder in the app's cache where picked or downloaded files are copied before upload.
 */
fun Context.getUploadsCacheDir(): File = File(cacheDir, "uploads").apply { mkdirs() }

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
