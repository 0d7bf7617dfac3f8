package com.bravatec.android.lib.design_system.extension

import android.content.res.ColorStateList
import android.view.View
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.listeners.SafeClickListener
import androidx.core.content.ContextCompat as ContextColors

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.GONE
    }
}

fun View.visibleOrInvisible(visible: Boolean) {
    visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.INVISIBLE
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.getColor(colorRes: Int): Int = ContextColors.getColor(context, colorRes)

/**
 * ColorStateList picks the first matching state set, so order matters. Pressed is listed first and
 * wins even on a disabled view. The negative attribute means "not enabled".
 */
fun View.getColorStateList(
    activeColorRes: Int,
    pressedColorRes: Int,
    disabledColorRes: Int = R.color.color_grey_300
) = ColorStateList(
    arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_enabled)
    ),
    intArrayOf(
        getColor(pressedColorRes),
        getColor(disabledColorRes),
        getColor(activeColorRes)
    )
)

/**
 * Creates a safe click listener for a view, so it won't perform two clicks
 * in a short amount of time.
 */
fun View.setSafeOnClickListener(onSafeClick: ((View) -> Unit)?) {
    // Replaces any listener already on the view. A null callback still installs a listener, so
    // clicks are consumed but do nothing.
    setOnClickListener(
        SafeClickListener { view ->
            onSafeClick?.invoke(view)
        }
    )
}

/**
 * To announce changes on screen for accessibility.
 *
 * @param message String? will be set as accessibility text, the content description is used when it is null.
 */
fun View.playAccessibilitySpeaker(message: String? = null) {
    // Posting defers the announcement until after changes already queued on this view have run, so
    // it reads the updated state. With a null message it falls back to contentDescription, which
    // may itself be null.
    post {
        announceForAccessibility(message ?: contentDescription)
    }
}
