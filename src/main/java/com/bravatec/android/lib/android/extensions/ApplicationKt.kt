/*
 * Application setup for WebView on API 28 and up, plus a StrictMode VM policy. A process other
 * than the main one gets its own WebView data directory suffix. The matching webview_data.lock
 * file is then tested: if another holder has it locked, or it cannot be opened, it is deleted and
 * recreated empty. Failures are printed rather than rethrown.
 */
package com.bravatec.android.lib.android.extensions

import android.app.Application
import android.os.Build
import android.os.StrictMode
import android.webkit.WebView
import java.io.File
import java.io.RandomAccessFile

fun Application.enableStrictMode() {
    StrictMode.setVmPolicy(
        StrictMode.VmPolicy.Builder()
            .build()
    )
}

fun Application.fixWebViewDataDirLock() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        try {
            var processName: String? = Application.getProcessName()
            var suffix = ""

            if (processName != null) {
                // The main process, whose name equals the package name, keeps the default
                // directory and an empty suffix; an empty name falls back to the package name.
                processName = if (packageName == processName) null else processName
                if (processName != null) {
                    if (processName.isEmpty()) {
                        processName = packageName ?: ""
                    }
                    // This must run before the process first uses WebView; a process named p then
                    // uses the folder app_webview_p, which the suffix below mirrors.
                    WebView.setDataDirectorySuffix(processName)
                    suffix = "_$processName"
                }
            }
            ensureWebViewSuffixLock(suffix)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

private fun Application.ensureWebViewSuffixLock(suffix: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val f = File(this.dataDir.absolutePath + "/app_webview" + suffix + "/webview_data.lock")
        if (f.exists()) {
            // Recreates the lock file when it cannot be locked
            try {
                // If tryLock returns a lock, nobody else holds the file and it is released at
                // once; a null result means another process holds it, so the file is deleted and
                // recreated.
                RandomAccessFile(f, "rw").use { raf ->
                    raf.channel
                        ?.tryLock()?.let {
                            it.close()
                            Unit
                        } ?: f.createWebViewLockFile(f.delete())
                }
            } catch (ex: Throwable) {
                // Opening or locking failed; the file is deleted if still present and recreated
                // only when that deletion succeeded.
                ex.printStackTrace()
                f.createWebViewLockFile(f.takeIf { it.exists() }?.delete() ?: false)
            }
        }
    }
}

/**
 * Creates the empty lock file only after a successful delete and only if it is not already
 * present.
 */
private fun File.createWebViewLockFile(deleted: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && deleted) {
        try {
            if (!this.exists())
                this.createNewFile()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
