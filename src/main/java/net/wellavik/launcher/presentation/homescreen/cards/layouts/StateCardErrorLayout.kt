/*
 * Shows an error banner inflated from a binding when constructed, and its action button calls
 * whatever callback action holds at tap time.
 */
package net.wellavik.launcher.presentation.homescreen.cards.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BannerBinding

class StateCardErrorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * While this is null, a tap on the action button does nothing.
     */
    var action: (() -> Unit)? = null

    private val binding = BannerBinding
        .inflate(LayoutInflater.from(context), this, true)
        .apply {
            actionButton.setOnClickListener {
                action?.invoke()
            }
        }
}
