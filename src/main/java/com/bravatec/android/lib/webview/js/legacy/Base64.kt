package com.bravatec.android.lib.webview.js.legacy

/**
 * Marks a bridge argument that the page sends Base64 encoded.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Base64
