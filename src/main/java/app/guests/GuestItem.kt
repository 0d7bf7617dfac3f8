/*
 * List row for one guest that shows the name and a check box. Tapping the box flips the guest's
 * selection, redraws the box and reports the new state to the callback. The last binding is kept
 * in a field and cleared in finalize.
 */
package app.guests

import app.adapter.SectionableItem
import android.view.View
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.binding4.SquareCheckRowBinding
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import resources.R

class GuestItem(val guest: Guest, private val onGuestSelection: (Boolean) -> Unit) : SectionableItem() {

    private var binding: SquareCheckRowBinding? = null
    override fun getLayoutRes() = R.layout.square_check_row

    override fun bindItemView(view: View?, position: Int) {
        view?.let { nonNullView ->
            val currentBinding = SquareCheckRowBinding.bind(nonNullView).also { binding = it }
            bindGuest(currentBinding)
        }
    }

    fun bindGuest(binding: SquareCheckRowBinding) {
        binding.titleText.text = guest.fullName
        binding.checkView.setChecked(guest.isSelected)
        binding.checkView.setSafeOnClickListener {
            // For example, tapping a selected guest yields false, which goes to the box, then the
            // guest model, then the callback.
            val nonSelectedGuest = guest.isSelected.not()
            binding.checkView.setChecked(nonSelectedGuest)
            guest.isSelected = nonSelectedGuest
            onGuestSelection(nonSelectedGuest)
        }
    }

    override fun finalize() {
        binding = null
    }
}
