/*
 * Shows a GuestSelectorAdapter inside an expandable header row by attaching it to the RecyclerView
 * of the row's RecyclerBinding whenever the row view is bound. The layout comes from LayoutIds.U.
 */
package app.guestform.ui

import android.view.View
import app.adapter.ExpandableHeaderItem
import app.binding4.RecyclerBinding
import app.resources3.LayoutIds
import dallador.GuestSelectorAdapter

class AdapterViewHolder(private val adapter: GuestSelectorAdapter) : ExpandableHeaderItem() {

    private var binding: RecyclerBinding? = null

    /**
     * A null view creates no binding and keeps the previous one.
     */
    override fun bindItemView(view: View?, position: Int) {
        view?.let {
            binding = RecyclerBinding.bind(it)
            binding?.let { inner ->
                bindAdapter(inner)
            }
        }
    }

    fun bindAdapter(binding: RecyclerBinding) {
        binding.recyclerView.adapter = adapter
    }

    override fun finalize() {
        this.binding = null
    }

    override fun getLayoutRes(): Int {
        return LayoutIds.U
    }
}
