/*
 * Renders vendor search results in a RecyclerView, with a "not found" row that offers an action.
 * Items are read from a LiveData on demand. The adapter never observes it, so refreshing rows
 * after a change is left to the owner. Click callbacks are kept in fields and read through the
 * getters at click time, so a callback replaced after binding applies without rebinding.
 */
package vendorsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import databinding.NotFoundItemBinding
import databinding.VendorItemBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import net.wellavik.planner.features.vendor_search.models.SearchVendorItem

class VendorSearchAdapter(
    private val notFoundText: String,
    private val notFoundButtonText: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE = 0
        const val NOT_FOUND_TYPE = 1
    }

    /**
     * All four fields stay null until set. A null items list gives zero rows.
     */
    private var layoutInflater: LayoutInflater? = null
    private var items: LiveData<List<SearchVendorItem>>? = null
    private var onItemClick: ((SearchVendorItem) -> Unit)? = null
    private var onNotFoundButtonClick: (() -> Unit)? = null

    /**
     * Falls back to 0 when either the LiveData or its value is null.
     */
    override fun getItemCount() = items?.value?.size ?: 0

    // The last row is always the "not found" footer
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) NOT_FOUND_TYPE else ITEM_TYPE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A vendor row is bound only when the LiveData holds a value. Otherwise the holder keeps
        // its previous content.
        if (holder is VendorViewHolder) items?.value?.let { holder.bindVendor(it[position]) } else if (holder is NotFoundViewHolder) holder.bindNotFound()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Created from the first parent's context and reused for every later holder.
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(parent.context)
        val inflater = layoutInflater!!
        // Any view type other than ITEM_TYPE gets the not-found holder.
        return if (viewType == ITEM_TYPE)
            VendorViewHolder(VendorItemBinding.inflate(inflater, parent, false))
        else
            NotFoundViewHolder(NotFoundItemBinding.inflate(inflater, parent, false))
    }

    fun getOnItemClick() = onItemClick

    fun getOnNotFoundButtonClick() = onNotFoundButtonClick

    fun setOnItemClick(onItemClick: ((SearchVendorItem) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    /**
     * Only stores the reference. No notify call is made here.
     */
    fun setItems(items: LiveData<List<SearchVendorItem>>?) {
        this.items = items
    }

    fun setOnNotFoundButtonClick(onNotFoundButtonClick: (() -> Unit)?) {
        this.onNotFoundButtonClick = onNotFoundButtonClick
    }

    inner class VendorViewHolder(private val viewBinding: VendorItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bindVendor(item: SearchVendorItem) {
            with(viewBinding) {
                nameText.text = item.name
                locationText.text = item.location

                // The callback is looked up at click time, so a null callback makes the click do
                // nothing.
                root.setSafeOnClickListener { getOnItemClick()?.invoke(item) }
            }
        }
    }

    inner class NotFoundViewHolder(private val viewBinding: NotFoundItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bindNotFound() {
            with(viewBinding) {
                messageText.text = notFoundText
                actionButton.text = notFoundButtonText
                // Uses the same click-time lookup as vendor rows, so a later
                // setOnNotFoundButtonClick takes effect without rebinding.
                actionButton.setSafeOnClickListener { getOnNotFoundButtonClick()?.invoke() }
            }
        }
    }
}
