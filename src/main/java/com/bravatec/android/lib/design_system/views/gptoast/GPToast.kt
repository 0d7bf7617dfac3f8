/*
 * Builds and shows a long-duration Snackbar whose background, text colour, action colour and start
 * icon come from the GPToastType. The four-argument show packs its arguments into a GPToastEntity
 * and passes it to the entity overload. That overload does all the styling, calls show itself and
 * returns the snackbar already showing.
 */
package com.bravatec.android.lib.design_system.views.gptoast

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastAction
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastEntity
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.google.android.material.snackbar.Snackbar

/**
 * The design system's toast: a snackbar in the parent, coloured and iconed by its type, with an
 * optional action.
 */
object GPToast {

    fun show(
        parent: ViewGroup,
        type: GPToastType,
        message: String,
        action: GPToastAction? = null
    ): Snackbar = show(GPToastEntity(parent, type, message, action))

    fun show(entity: GPToastEntity): Snackbar {
        val context = entity.parent.context
        val contentColor = ContextCompat.getColor(context, entity.type.contentColor)
        return Snackbar.make(entity.parent, entity.message, Snackbar.LENGTH_LONG).apply {
            view.setBackgroundColor(ContextCompat.getColor(context, entity.type.backgroundColor))
            // The text view is found by the Material library's own id. If it is absent, the text
            // keeps its default colour and gets no icon.
            view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
                setTextColor(contentColor)
                // An icon id of 0 means the type has no icon.
                if (entity.type.iconResId != 0) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(entity.type.iconResId, 0, 0, 0)
                }
            }
            entity.action?.let { action ->
                setActionTextColor(contentColor)
                setAction(action.text) { action.onActionClicked() }
            }
            show()
        }
    }
}
