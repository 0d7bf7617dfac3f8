/*
 * Hands the paths to MediaScannerConnection.scanFile as an array, with no MIME types and no
 * completion callback.
 */
package com.bravatec.android.lib.android.managers

import android.content.Context
import android.media.MediaScannerConnection

class MediaScannerManagerImpl(private val context: Context) : MediaScannerManager {

    override fun scanFiles(filePaths: List<String>) {
        MediaScannerConnection.scanFile(context, filePaths.toTypedArray(), null, null)
    }
}
