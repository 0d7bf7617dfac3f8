package com.bravatec.android.lib.android.extensions

import android.net.Uri

import java.net.URL

/**
 * Used to detect if two URLs are equals.
 * @param: uri URI to compare.
 * @param: checkQuery Flag to check protocol, host, path and query (true by default).
 * @return: TRUE when the protocol, host, path and, if checked, query are the same.
 *          FALSE otherwise.
 */
fun URL.isEqual(uri: Uri, checkQuery: Boolean = true): Boolean {
    // Port, user info and fragment are never compared. A null query on both sides counts as equal.
    return if (checkQuery) {
        protocol == uri.scheme &&
        host == uri.host &&
        path == uri.encodedPath &&
        query == uri.encodedQuery
    } else {
        protocol == uri.scheme &&
        host == uri.host &&
        path == uri.encodedPath
    }
}
