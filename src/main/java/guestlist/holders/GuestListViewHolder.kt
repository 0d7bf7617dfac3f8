package guestlist.holders

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.binding4.SimpleListBinding
import guestlist.adapter2.WeltaNixAdapter
import app.resources3.Dimens
import app.resources3.Layouts
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import kotlin.math.roundToInt
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeltaNix

class GuestListViewHolder(
    viewBinding: SimpleListBinding,
    adapter: FlexibleAdapter<*>
) : FlexibleViewHolder(viewBinding.root, adapter) {

    private val binding: SimpleListBinding = viewBinding

    companion object {
        val layoutResId = Layouts.guest_event_list
    }

    fun bind(
        eventList: LiveData<List<WeltaNix>>?,
        onItemClick: ((Int?) -> Unit)?
    ) {
        binding.recyclerView.run {
            val guestAdapter = WeltaNixAdapter()
            // Updates flow only when the context is a LifecycleOwner; otherwise the list stays
            // empty.
            val owner = itemView.context as? LifecycleOwner
            if (owner != null && eventList != null) {
                // Every bind adds a new observer, so rebinding a reused holder stacks observers on
                // the same LiveData.
                eventList.observe(owner) {
                    guestAdapter.replace(it.toMutableList().apply {
                        // An extra blank WeltaNix with a null first field is always added after
                        // the real events.
                        add(WeltaNix(null, "", "", ""))
                    })
                }
            }
            guestAdapter.apply {
                itemClickListener = { onItemClick?.invoke(it) }
            }
            adapter = guestAdapter
            // This runs on every bind, so item spacing decorations pile up if the holder is
            // rebound.
            addSpaceBetweenItems(
                itemView.context.resources
                    .getDimension(Dimens.guest_event_spacing)
                    .roundToInt()
            )
        }
    }
}
