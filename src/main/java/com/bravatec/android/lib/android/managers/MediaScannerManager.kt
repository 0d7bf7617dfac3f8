/*
 * Abstraction for asking the platform media scanner to index files.
 */
package com.bravatec.android.lib.android.managers

interface MediaScannerManager {
    fun scanFiles(filePaths: List<String>)
}
