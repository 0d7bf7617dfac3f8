package net.wellavik.planner.features.inbox.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse

/**
 * The banner of recommended vendors over a conversation: its title, a button that opens the
 * recommendations page and a close button. The booked texts are used when both are set, otherwise
 * the default ones.
 */
class RecommendationsBannerView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val button = Button(context)
    private val closeButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }

    init {
        orientation = HORIZONTAL
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(button)
        addView(closeButton)
    }

    /**
     * onOpen gets the page url and the open tracking; onClose the close tracking, after the banner hides.
     */
    fun bind(
        recommendations: ConversationResponse.RecommendedVendors,
        onOpen: (url: String, tracking: String?) -> Unit,
        onClose: (tracking: String?) -> Unit,
    ) {
        val isBooked = recommendations.bookedTitle?.isNotEmpty() == true && recommendations.bookedButtonText?.isNotEmpty() == true
        titleView.text = if (isBooked) recommendations.bookedTitle else recommendations.defaultTitle
        button.text = if (isBooked) recommendations.bookedButtonText else recommendations.defaultButtonText
        button.setSafeOnClickListener { onOpen(recommendations.url.orEmpty(), recommendations.tracking?.open) }
        closeButton.setSafeOnClickListener {
            gone()
            onClose(recommendations.tracking?.close)
        }
        visible()
    }
}
