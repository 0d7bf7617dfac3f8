/*
 * A clickable link row in an expandable list: binding creates a LinkBinding from the row view,
 * shows the title and forwards clicks to the supplied onClick callback.
 */
package app.guestform.ui

import android.view.View
import app.adapter.ExpandableHeaderItem
import app.binding4.LinkBinding
import res.Layouts
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

/**
 * As a data class, equality and hashing cover both title and the onClick lambda, so two items with
 * the same title but different lambda instances are unequal.
 */
data class RemoveOrUnlinkGuestItem(
    val title: String,
    private val onClick: () -> Unit
) : ExpandableHeaderItem() {

    override val layoutRes: Int
        get() = Layouts.removeOrUnlinkGuestItem

    private var binding: LinkBinding? = null

    fun bindViews(binding: LinkBinding) = with(binding) {
        link.text = title
        link.setSafeOnClickListener { onClick() }
    }

    /**
     * A null view binds nothing and keeps any earlier binding reference.
     */
    override fun bindItemView(view: View?, position: Int) {
        view?.let {
            val iBinding = LinkBinding.bind(it)
            bindViews(iBinding)
            binding = iBinding
        }
    }

    override fun finalize() {
        binding = null
    }
}
