/*
 * Offers two preset replies. Tapping the title or the subtitle hides this whole view and passes a
 * preset message string to onNotInterestedClick or onNotReadyYetClick, respectively.
 */
package net.wellavik.planner.features.inbox.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TitleSubtitleBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.res2.StringIds

class MessagePresetsView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    private val viewBinding by lazy { TitleSubtitleBinding.inflate(LayoutInflater.from(context), this, true) }

    var onNotInterestedClick: ((String) -> Unit)? = null
    var onNotReadyYetClick: ((String) -> Unit)? = null

    init {
        viewBinding.subtitle.apply {
            setSafeOnClickListener {
                // Hiding runs before the callback, and nothing here shows the view again.
                this@MessagePresetsView.gone()
                onNotReadyYetClick?.invoke(context.getString(StringIds.notReadyYetMessage))
            }
            // Built once from the text shown at init, so later changes to the text leave this
            // description as it was.
            contentDescription = resources.getString(StringIds.buttonContentDescription, text)
        }
        viewBinding.title.apply {
            setSafeOnClickListener {
                this@MessagePresetsView.gone()
                onNotInterestedClick?.invoke(context.getString(StringIds.notInterestedMessage))
            }
            contentDescription = resources.getString(StringIds.buttonContentDescription, text)
        }
    }
}
