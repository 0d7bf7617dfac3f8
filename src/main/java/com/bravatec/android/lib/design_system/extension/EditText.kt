/*
 * Focuses the field and, only if it gets focus, asks the input method to show the keyboard
 * implicitly.
 */
package com.bravatec.android.lib.design_system.extension

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.showKeyboard() {
    if (requestFocus()) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
        (imm as? InputMethodManager)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
