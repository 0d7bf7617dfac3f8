/*
 * Binds a row for either a real vendor or the placeholder that VendorAdapter inserts. Only vendors
 * whose clickable is exactly true show their logo, name and town and report taps to the presenter.
 * Any other vendor clears the tap listener and shows its companyName in the placeholder text.
 * Switching between the two uses invisible rather than gone, so rows keep the same size.
 */
package providers.filters.ui

import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.visible
import com.bumptech.glide.Glide
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import launcher.R
import net.wellavik.launcher.presentation.core.view.WWImageView
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider.Vendor
import net.wellavik.launcher.presentation.screens.providers.filters.FiltersPresenter

class VendorViewHolder(private val presenter: FiltersPresenter, itemView: View) : ChildViewHolder(itemView) {

    /**
     * Looked up once in init, and null if the inflated layout lacks the id.
     */
    var logoImage: WWImageView? = null
    var nameText: TextView? = null
    var townText: TextView? = null
    var placeholderText: TextView? = null

    init {
        bindViews()
    }

    private val view: View = itemView

    private fun bindViews() {
        logoImage = itemView.findViewById(R.id.vendor_logo)
        nameText = itemView.findViewById(R.id.vendor_name)
        townText = itemView.findViewById(R.id.vendor_town)
        placeholderText = itemView.findViewById(R.id.placeholder_text)
    }

    fun setTown(town: String?) {
        townText?.text = town
    }

    fun hideDetails() {
        // invisible keeps each view's space in the layout, so placeholder rows match vendor rows
        // in size.
        logoImage?.invisible()
        nameText?.invisible()
        townText?.invisible()
        placeholderText?.visible()
    }

    fun showDetails() {
        logoImage?.visible()
        nameText?.visible()
        townText?.visible()
        placeholderText?.invisible()
    }

    fun bind(vendor: Vendor) {
        // A null clickable takes the placeholder branch.
        if (vendor.clickable == true) {
            setClickListener(vendor)
            loadLogo(vendor.logo)
            setName(vendor.companyName)
            setTown(vendor.townName)
            showDetails()
        } else {
            // Removes any listener left by an earlier vendor on this recycled holder, so the
            // placeholder row does nothing when tapped.
            view.setOnClickListener(null)
            placeholderText?.text = vendor.companyName
            hideDetails()
        }
    }

    fun setClickListener(vendor: Vendor) {
        // The listener captures this vendor, so the next bind must replace it.
        view.setOnClickListener { presenter.selectVendor(vendor) }
    }

    fun loadLogo(logoUrl: String?) {
        // Logos that fail the web URL pattern are not loaded, and a recycled holder's earlier
        // logo (or its load still under way) is cleared.
        if (logoUrl != null && Patterns.WEB_URL.matcher(logoUrl).matches()) {
            logoImage?.loadImage(logoUrl)
        } else {
            logoImage?.let { Glide.with(it).clear(it) }
        }
    }

    fun setName(name: String?) {
        nameText?.text = name
    }
}
