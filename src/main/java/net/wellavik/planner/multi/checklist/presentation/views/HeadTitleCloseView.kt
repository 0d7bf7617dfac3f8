/*
 * A header with a title and a close icon. The title can come from the text XML attribute, and a
 * tap on the icon calls onCloseClick.
 */
package net.wellavik.planner.multi.checklist.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.binding3.HeadTitleCloseBinding
import res.StyleableResources

class HeadTitleCloseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = HeadTitleCloseBinding
        .inflate(LayoutInflater.from(context), this, true)

    var onCloseClick: (() -> Unit)? = null

    var text: String?
        get() = binding.title.text.toString()
        set(value) { binding.title.text = value }

    /**
     * Runs after binding is created, which the text setter needs. Without attrs the title keeps
     * its layout default. onCloseClick is looked up at tap time, so it can be assigned later, and
     * a null callback makes the tap do nothing.
     */
    init {
        attrs?.apply {
            context.obtainStyledAttributes(attrs, StyleableResources.HeadTitleCloseView, defStyle, 0).apply {
                text = getString(StyleableResources.HeadTitleCloseView_text)
                recycle()
            }
        }

        binding.ivHeadClose.setSafeOnClickListener {
            onCloseClick?.invoke()
        }
    }

}
