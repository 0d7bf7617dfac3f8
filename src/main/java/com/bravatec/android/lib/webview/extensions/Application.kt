package com.bravatec.android.lib.webview.extensions

import android.app.Application
import android.content.Context
import android.webkit.WebView
import java.io.File
import java.io.RandomAccessFile

/**
 * Recreates the lock file only when the previous delete succeeded; failures are printed, never
 * thrown.
 */
private fun File.createWebViewLockFile(result: Boolean) {
    runCatching {
        if (result && !exists()) createNewFile()
        Unit
    }.onFailure { it.printStackTrace() }
}

/**
 * An existing lock that cannot be acquired is deleted and recreated empty so WebView can start
 * with this data directory.
 */
private fun Context.ensureWebViewSuffixLock(suffix: String) {
    val lockFile = File(this.dataDir.absolutePath + "/app_webview$suffix/webview_data.lock")

    lockFile.takeIf { it.exists() }?.let { file ->
        kotlin.runCatching {
            RandomAccessFile(file, "rw").use { accessFile ->
                // Try to lock the file
                val fileLock = accessFile.channel?.tryLock()
                // A lock obtained here is released at once; only a null lock, meaning another holder,
                // triggers the delete.
                fileLock?.apply {
                    // Free the file resource
                    close()
                } ?: file.run {
                    // Try to delete the file
                    val result = delete()
                    // If the file was deleted create it again
                    file.createWebViewLockFile(result)
                }
            }
        }.onFailure {
            // On any error the file is still deleted if present and recreated, so a broken lock
            // does not persist.
            it.printStackTrace()
            val result = file.takeIf { lock -> lock.exists() }?.delete() ?: false
            file.createWebViewLockFile(result)
        }
    }
}

@Suppress("BlockingMethodInNonBlockingContext")
fun Context.fixWebViewDataDirLock() {
    // Secondary processes get their own WebView data directory
    try {
        // The main process keeps the unsuffixed directory; other processes set a suffix, for
        // example "_app:remote" for process "app:remote".
        val suffix = Application.getProcessName()
            ?.takeIf { it != packageName }
            ?.let { processName ->
                val name = processName.ifEmpty { packageName ?: "" }
                // Setup suffix of web view data directory with process name
                WebView.setDataDirectorySuffix(name)
                "_$name"
            } ?: ""

        ensureWebViewSuffixLock(suffix)
    } catch (e: Exception) {
        // Errors are printed and swallowed, so this never stops app startup.
        e.printStackTrace()
    }
}
