/*
 * Drives a section card made of a progress bar, a primary button, a search field and a
 * three-column grid of vendor items. max and progress read and write the progress bar directly
 * rather than keeping copies. Click listeners are attached once and invoke whichever lambda is
 * current at tap time, so onClearAction can be swapped on each rebind; the search field and close
 * button both run searchAction. setState mirrors the card state into the bound animator view.
 */
package app.vendor.ui

import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListScreenBinding
import app.homescreen.CardState
import app.vendor2.VendorTeamAdapter
import vendor.team.VendorTeamItemEntity

class VendorSectionViewHolder(
    val binding: ListScreenBinding,
    private val searchAction: (() -> Unit)? = null,
    private val onItemSelected: ((VendorTeamItemEntity) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {

    private var summaryText: SpannableStringBuilder? = null
    private var state: CardState = CardState.Idle

    var onClearAction: (() -> Unit)? = null

    var max: Int
        get() = binding.progressBar.max
        set(value) {
            binding.progressBar.max = value
        }

    var progress: Int
        get() = binding.progressBar.progress
        set(progress) {
            binding.progressBar.progress = progress
        }

    init {
        binding.primaryButton.setOnClickListener {
            onClearAction?.invoke()
        }
        binding.searchInput.setOnClickListener {
            searchAction?.invoke()
        }
        binding.closeButton.setOnClickListener {
            searchAction?.invoke()
        }
    }

    val adapter by lazy { VendorTeamAdapter(onItemSelected = onItemSelected) }

    fun refreshAdapter() {
        // Redraws every cell; bindSection calls this right after submitItems, because updating the
        // items alone does not refresh the grid.
        adapter.notifyDataSetChanged()
    }

    /**
     * Reading adapter here runs its lazy initializer, so the adapter exists from construction
     * onward; onItemSelected is already set because constructor parameters are assigned before any
     * init block runs.
     */
    init {
        binding.recyclerView.setupRecyclerView(adapter)
    }

    private fun RecyclerView.setupRecyclerView(adapter: VendorTeamAdapter) {
        this.adapter = adapter
        layoutManager = GridLayoutManager(this.context, 3)
    }

    fun submitItems(items: List<VendorTeamItemEntity>) {
        adapter.updateItems(items)
    }


    fun setTitle(title: String?) {
        binding.primaryButton.text = title
    }

    fun setSummary(summary: String?) {
        binding.titleText.text = summary
    }

    fun setSummaryText(summary: SpannableStringBuilder?) {
        summaryText = summary
        binding.titleText.text = summaryText
    }


    fun setAction(lambda: (() -> Unit)?) {
        binding.errorLayout.action = lambda
    }

    fun setState(state: CardState) {
        this.state = state
        binding.animator.state = state
    }

}
