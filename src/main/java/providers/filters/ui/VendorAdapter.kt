/*
 * Lists vendors, with each row bound by VendorViewHolder, which receives the presenter for taps.
 * The caller's list is changed in place: if it is empty and this is not a reset, a placeholder
 * vendor carrying the no-coincidences text is inserted, giving exactly one row.
 */
package providers.filters.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import launcher.R
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider.Vendor
import net.wellavik.launcher.presentation.screens.providers.filters.FiltersPresenter

class VendorAdapter(
    private val presenter: FiltersPresenter,
    private val vendors: MutableList<Vendor>,
    reset: Boolean,
    private val noCoincidencesText: String
) : RecyclerView.Adapter<VendorViewHolder>() {

    init {
        // With no results, a single non-clickable row shows the no-coincidences text
        if (vendors.isEmpty()  && !reset) addNoCoincidencesItem()
    }

    override fun getItemCount(): Int {
        return vendors.size
    }

    /**
     * The placeholder is marked by clickable = false, which VendorViewHolder reads to show only
     * the text. An empty list with reset true stays empty, giving zero rows.
     */
    private fun addNoCoincidencesItem() {
        vendors.add(0, Vendor().apply {
            clickable = false
            companyName = noCoincidencesText
        })
    }

    override fun onBindViewHolder(holder: VendorViewHolder, position: Int) {
        holder.bind(vendors[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vendor, parent, false)
        return VendorViewHolder(presenter, itemView)
    }
}
