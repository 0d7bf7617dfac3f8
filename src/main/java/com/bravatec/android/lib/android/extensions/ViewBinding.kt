/*
 * Same visibility and safe-click helpers as for View, but each acts only on the binding's root
 * view and leaves its children untouched.
 */
package com.bravatec.android.lib.android.extensions

import android.view.View
import androidx.viewbinding.ViewBinding
import com.bravatec.android.lib.design_system.listeners.SafeClickListener

fun ViewBinding.visible() {
    root.visibility = View.VISIBLE
}

fun ViewBinding.gone() {
    root.visibility = View.GONE
}

fun ViewBinding.invisible() {
    root.visibility = View.INVISIBLE
}

fun ViewBinding.visibleOrInvisible(visible: Boolean) {
    root.visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.INVISIBLE
    }
}

fun ViewBinding.visibleOrGone(visible: Boolean) {
    root.visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.GONE
    }
}

/**
 * The listener goes on root, so taps on a child that has its own click listener do not reach it.
 */
fun ViewBinding.setSafeOnClickListener(onSafeClick: ((View) -> Unit)?) {
    val safeClickListener = SafeClickListener { onSafeClick?.invoke(it) }
    root.setOnClickListener(safeClickListener)
}
