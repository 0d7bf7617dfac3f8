/*
 * Row holding a single action button that runs a caller-supplied callback when clicked.
 */
package guestlist.holders

import app.binding4.ButtonBarBinding
import app.resources3.Layouts
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class AddGuestsViewHolder(
    viewBinding: ButtonBarBinding,
    adapter: FlexibleAdapter<*>
) : FlexibleViewHolder(viewBinding.root, adapter) {

    private val binding: ButtonBarBinding = viewBinding

    companion object {
        val layoutResId = Layouts.add_guests
    }

    /**
     * The callback may be null, and then a click does nothing; each bind replaces the earlier
     * listener.
     */
    fun bindOnClick(onClick: (() -> Unit)?) {
        binding.actionButton.setSafeOnClickListener { onClick?.invoke() }
    }
}
