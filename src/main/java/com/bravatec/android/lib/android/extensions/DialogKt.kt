package com.bravatec.android.lib.android.extensions

import android.app.Dialog
import android.view.WindowManager

/**
 * The dialog's window resizes with the keyboard, so the inputs at its bottom stay above it.
 */
fun Dialog.adjustHeight() {
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
