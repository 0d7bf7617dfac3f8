/*
 * Binds the vendor team card: a footer with caption, hired-count label and progress bar, a browse
 * button, a snapping grid carousel of vendor items and an optional contest banner. The constructor
 * wires the search click, the list and the default caption once, and bindMyVendors then fills
 * every part from one VendorTeamEntity. Item, plus and browse clicks pass straight to the carousel
 * adapter, while the button goes through browseCallback, which may be set after construction.
 */
package app.vendorlist2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.res.DimenIds
import app.res.StringIds
import app.ui.binding3.FooterBinding
import app.ui.binding3.RecyclerCardBinding
import app.ui.skeleton.SkeletonViewHolder
import app.ui.carousel.ItemCarouselAdapter
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import vendor.team.ContestVendorsEntity
import vendor.team.VendorTeamEntity
import vendor.team.VendorTeamItemEntity

class MyVendorsView(
    private val viewBinding: RecyclerCardBinding,
    private val searchAction: () -> Unit,
    private val onItemSelected: (VendorTeamItemEntity) -> Unit,
    private val onPlusAction: (VendorTeamItemEntity) -> Unit,
    private val onBrowseAction: (String) -> Unit,
    private val onClickBanner: (String?) -> Unit
): SkeletonViewHolder(
    viewBinding.root,
    viewBinding.card,
    viewBinding.root.resources.getDimensionPixelOffset(DimenIds.skeletonOffset)
) {

    private val spanCount = 3

    var browseCallback: ((String) -> Unit)? = null

    /**
     * Created on first use in init; a missing resources object gives a screen width of 0.
     */
    private val adapter by lazy {
        ItemCarouselAdapter(
            screenWidthInPx = viewBinding.root.resources?.displayMetrics?.widthPixels ?: 0,
            onItemSelected = onItemSelected,
            onPlusAction = onPlusAction,
            onBrowseAction = onBrowseAction
        )
    }

    init {
        viewBinding.footer.search.setSafeOnClickListener { searchAction() }
        with(viewBinding.list) {
            adapter = this@MyVendorsView.adapter
            (layoutManager as? GridLayoutManager)?.spanCount = spanCount
            setHasFixedSize(true)
        }
        PagerSnapHelper().attachToRecyclerView(viewBinding.list)

        viewBinding.root.context.getString(StringIds.myVendorsTitle).run(::setCaption)
    }

    fun bindMyVendors(myVendors: VendorTeamEntity) {
        with(viewBinding) {
            footer.bindHeader(
                myVendors.title,
                myVendors.bookedVendorCount,
                myVendors.totalVendorCount
            )
            button.apply {
                text = myVendors.ctlButtonTitle
                setSafeOnClickListener {
                    // Read at click time, so a callback set after binding still works; while it is
                    // null the click does nothing.
                    browseCallback?.invoke(myVendors.ctlButtonUrl)
                }
            }
            // An empty item list leaves the previously shown items in the adapter rather than
            // clearing it.
            myVendors.items
                .takeIf { it.isNotEmpty() }
                ?.run { adapter.replaceItems(this) }

            header.visibleOrGone(!myVendors.contest?.text.isNullOrEmpty())
            if (!myVendors.contest?.text.isNullOrEmpty()) {
                bindContest(myVendors.contest)
                // The listener is only set when a banner is shown; with no contest text the header
                // is gone, so an older listener cannot be tapped.
                header.setSafeOnClickListener {
                    onClickBanner(myVendors.contest?.link?.url)
                }
            }
        }
    }

    private fun FooterBinding.bindHeader(
        title: String?,
        hired: Int,
        total: Int
    ) {
        title?.let { setCaption(it) }
        root.resources.getString(StringIds.hiredVendorsCount, hired, total).let { text ->
            label.text = when (hired) {
                0 -> "${root.resources.getString(StringIds.noVendorsHired)} $text"
                else -> text
            }
        }
        // With max total and progress hired, 2 of 5 fills the bar to 40 percent.
        progress.max = total
        progress.progress = hired
    }

    private fun bindContest(contest: ContestVendorsEntity?) {
        contest?.let { viewBinding.title.html("${contest.text} ${contest.link?.title}") }
    }
}
