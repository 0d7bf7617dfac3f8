/*
 * Adjusts dialog text: customTitle fills the title TextView of an inflated layout and sets the
 * whole layout as the builder's title, leaving the builder as is when that view is missing or not
 * a TextView; customMessage adds dp-based line spacing to the message.
 */
package com.bravatec.android.lib.android.extensions

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

fun AlertDialog.Builder.customTitle(
    layoutInflater: LayoutInflater,
    layout: Int,
    titleId: Int,
    text: String,
) {
    layoutInflater.inflate(layout, null)?.run {
        findViewById<View>(titleId)
            ?.let { it as? TextView }
            ?.let { title ->
                title.text = text
                setCustomTitle(this)
            }
    }
}

fun AlertDialog.customMessage(
    lineSpacing: Float? = null,
) {
    lineSpacing?.let {
        findViewById<TextView>(android.R.id.message)
            ?.run {
                // E.g. 4dp at density 2 adds 8px per line, with multiplier 1.
                setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it, context.resources.displayMetrics), 1f)
            }
    }
}
