package net.wellavik.planner.features.inbox.presentation.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The notice a conversation shows in place of its input when the vendor no longer uses the platform.
 */
class VendorNotActiveView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs) {

    var title: CharSequence?
        get() = text
        set(value) {
            text = value
        }
}
