/*
 * Inflates an analytics header layout into a vertical LinearLayout and exposes its title, icon,
 * three guest counts and two click handlers as properties. Each setter writes straight into the
 * bound child views, and the count getters read their values back by parsing the label text.
 * Setting the title also rebuilds the settings button's accessibility description through the
 * AnalyticsHeaderBinder extension.
 */
package net.wellavik.planner.multi.guestlist.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.binding4.ListItemBinding
import app.res.LayoutIds
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class AnalyticsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes), AnalyticsHeaderBinder {

    /**
     * Assigned in init; every setter below does nothing while this is null.
     */
    var viewBinding: ListItemBinding? = null

    var eventTitle: String?
        get() = viewBinding?.supportEmojiTextview?.text.toString()
        set(value) {
            viewBinding?.let { listItem ->
                listItem.supportEmojiTextview.text = value
                // Keeps the settings button's spoken description in step with the new title.
                refreshContentDescription()
            }
        }

    var eventIconUrl: String? = null
        set(value) {
            field = value
            viewBinding?.let { binding ->
                binding.listItemImage1?.loadUrl(value)
            }
        }

    /**
     * The getter parses the label with toInt, so the text must be a plain integer, e.g. "12" reads
     * back as 12.
     */
    var attendingGuestCount: Int?
        get() = viewBinding?.listItemTitle?.text.toString().toInt()
        set(value) {
            viewBinding?.let { binding ->
                binding.listItemTitle?.text = value.toString()
            }
        }

    var declinedGuestCount: Int?
        get() = viewBinding?.listItemTitle1?.text.toString().toInt()
        set(value) {
            viewBinding?.let { binding ->
                binding.listItemTitle1?.text = value.toString()
            }
        }

    var guestCount: Int?
        get() = viewBinding?.listItemTitle2?.text.toString().toInt()
        set(value) {
            viewBinding?.let { binding ->
                binding.listItemTitle2?.text = value.toString()
            }
        }

    var onSettingsClick: (() -> Unit)? = null
        set(value) {
            field = value
            // The listener calls the captured lambda, so assigning null leaves a listener that
            // does nothing.
            viewBinding?.let { binding ->
                binding.listItemImageAtEnd?.setSafeOnClickListener { value?.invoke() }
            }
        }

    var onCloseClick: (() -> Unit)? = null
        set(value) {
            field = value
            viewBinding?.let { binding ->
                binding.listItemImage?.setSafeOnClickListener { value?.invoke() }
            }
        }

    init {
        // The tag holds the same layout id that is inflated below.
        tag = getLayoutId()
        orientation = VERTICAL
        // View.inflate attaches the layout under this view and returns this view, so the binding
        // is made against the root that now holds the children.
        viewBinding = ListItemBinding.bind(View.inflate(context, getLayoutId(), this))
    }

    fun getLayoutId(): Int {
        return LayoutIds.analyticsHeader
    }

    fun refreshContentDescription() {
        viewBinding?.let { listItem ->
            listItem.bindContentDescription(eventTitle ?: "")
        }
    }

    fun setSettingsVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        viewBinding?.listItemImageAtEnd?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
