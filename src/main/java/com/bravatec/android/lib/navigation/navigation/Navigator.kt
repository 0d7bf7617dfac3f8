/*
 * Single-method contract that takes a URL and an integer tab.
 */
package com.bravatec.android.lib.navigation.navigation

interface Navigator {
    fun createWebViewFragmentInNativePart(url: String, tab: Int)
}
