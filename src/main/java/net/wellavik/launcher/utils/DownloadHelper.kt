package net.wellavik.launcher.utils

/**
 * Downloads the files pages offer (images, documents) for the main screen. Only the callback type
 * stands here so far: the main screen's contract and its DownloadImage event carry it with the
 * downloaded file; the download itself comes in with the main view model.
 */
class DownloadHelper {

    /**
     * Receives the outcome of a download started from a tab.
     */
    interface DownloadHelperCallback
}
