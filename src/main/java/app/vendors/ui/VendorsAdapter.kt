/*
 * Lays out a vendor list as a header row, one row per vendor from the presenter, and a trailing
 * loading row. Adapter positions are shifted by one for the header when vendors are bound or
 * clicked. Binding the last vendor asks the presenter to show its banner, and refreshLastItem
 * rebinds the loading row so it can hide itself once that banner exists. Each holder builds its
 * helper lazily on first use and keeps it for later rebinds.
 */
package app.vendors.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.VendorLayoutBinding
import providers.ui.VendorsView
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import net.wellavik.planner.ui.views.check.CheckView
import session.UserProvider
import app.res.LayoutIds

class VendorsAdapter(
    private val vendorsPresenter: VendorsView,
    private val onHeartClick: (Int, CheckView) -> Unit,
    private val userProvider: UserProvider,
    private val isFlavorUS: Boolean,
    private val hasCovid19Announcement: Boolean,
    private val preferencesProvider: PreferencesProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val HEADER = 0
        private const val VENDOR = 1
        private const val LOADING = 2
    }

    /**
     * With listSize 3, itemCount is 5: position 0 is the header, 1 to 3 are vendors and 4 is
     * loading. With an empty list, positions 0 and 1 are header and loading.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> HEADER
        position == itemCount - 1 -> LOADING
        else -> VENDOR
    }

    // One header row and one loading row around the vendor rows
    override fun getItemCount(): Int = vendorsPresenter.listSize + 2

    private fun getVendor(position: Int) = vendorsPresenter.getVendor(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Vendor indices are one less than adapter positions, so position 1 binds vendor 0.
        when (getItemViewType(position)) {
            HEADER -> with(holder as HeaderViewHolder) { bind() }
            LOADING -> with(holder as LoadingViewHolder) { bind() }
            else -> with(holder as VendorItemViewHolder) { bindVendor(position - 1) }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            HEADER -> LayoutInflater.from(viewGroup.context).inflate(LayoutIds.vendorsHeader, viewGroup, false)
                        .run { HeaderViewHolder(this) }
            LOADING -> LayoutInflater.from(viewGroup.context).inflate(LayoutIds.vendorsLoading, viewGroup, false)
                        .run { LoadingViewHolder(this) }
            else -> VendorLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                        .run { VendorItemViewHolder(this) }
        }

    /**
     * Rebinding the last row re-runs LoadingIndicator, so it re-checks whether a banner is
     * present.
     */
    fun refreshLastItem() = notifyItemChanged(itemCount - 1)

    fun requestMoreIfLast(itemPosition: Int) {
        // The argument is a vendor index, not an adapter position; with listSize 3, binding vendor
        // 2 (adapter position 3) shows the banner.
        if (itemPosition == vendorsPresenter.listSize - 1) {
            vendorsPresenter.showBanner()
        }
    }

    inner class VendorItemViewHolder(private val binding: VendorLayoutBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Created on first bind and reused whenever this holder is recycled for another vendor.
         */
        private val vendorView by lazy { app.vendors.ui.VendorViewHolder(binding) }

        init {
            itemView.setOnClickListener(this)
        }

        fun bindVendor(position: Int) {
            vendorView.bindVendor(
                getVendor(position),
                vendorsPresenter,
                { onClick(binding.root) },
                { onHeartClick(position, it) }
            )
            requestMoreIfLast(position)
        }

        /**
         * The current adapterPosition is used here, not the index captured at bind time, so a
         * shifted list still selects the vendor under the tap.
         */
        override fun onClick(view: View) = with(vendorsPresenter) {
            setSearchEnabled(false)
            selectItem(adapterPosition - 1)
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Built once per header holder, on its first bind.
         */
        private val binder by lazy {
            HeaderBinder(
                vendorsPresenter,
                itemView,
                userProvider,
                isFlavorUS,
                hasCovid19Announcement,
                preferencesProvider
            )
        }

        fun bind() {
            // Exceptions from updating the count are printed and ignored, so a failing header does
            // not break list binding.
            kotlin.runCatching {
                binder.updateCount(vendorsPresenter.vendorCount)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Created on first bind, so findViewById for the progress bar runs once per holder.
         */
        private val loadingIndicator by lazy { LoadingIndicator(itemView) }

        fun bind() {
            loadingIndicator.applyPresenterState(vendorsPresenter)
        }
    }
}
