/*
 * Wraps an optional end-action callback as a click handler; a null callback makes clicks do
 * nothing.
 */
package net.wellavik.planner.ui.views.bottomsheetheader

import android.view.View

internal class EndActionClickListener(
    private val onClick: (() -> Unit)?
) : (View) -> Unit {

    override fun invoke(v: View) = onClick?.invoke() ?: Unit
}
