/*
 * Fills a postponed-task banner row from a TaskResponse.PostponedBanner: it sets the title and
 * button text and wires the action and close buttons to handlers the caller supplies. Every view
 * access goes through a nullable binding, so a layout without the banner view binds as a no-op.
 */
package app.checklist3

import android.view.View
import app.binding3.ObvabexBannerBinding
import app.checklist.res.Id
import app.checklist.res.Layout
import app.checklist.res.StringRes
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.TaskResponse

class PostponedBannerViewHolder(
    view: View,
    adapter: FlexibleAdapter<*>
) : FlexibleViewHolder(view, adapter) {

    companion object {
        val layoutRes: Int
            get() = LAYOUT_RES

        private val LAYOUT_RES = Layout.obvabexBanner
    }

    /**
     * The binding is null when the row has no Id.obvabexBanner child view.
     */
    var binding: ObvabexBannerBinding? = view.findViewById<View?>(Id.obvabexBanner)?.let {  ObvabexBannerBinding.bind(it) }

    fun bind(
        banner: TaskResponse.PostponedBanner,
        onClick: (() -> Unit)?,
        onClose: (() -> Unit)?
    ) {
        with(binding) {
            this?.titleText?.text = banner.title
            this?.actionButton?.text = banner.buttonTitle
            // A null onClick still leaves a listener in place, and tapping it then does nothing.
            this?.actionButton?.setSafeOnClickListener {
                onClick?.invoke()
            }
            this?.closeButton?.let {
                it.setSafeOnClickListener {
                    onClose?.invoke()
                }
                // The close button gets its accessibility description from a string resource on
                // each bind.
                it.contentDescription = it.context.getString(StringRes.closeDescription)
            }
        }
    }
}
