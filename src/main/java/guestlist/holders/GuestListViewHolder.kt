/*
 * Guest event list shown as a nested RecyclerView inside one row. Each bind creates a new
 * GuestEventAdapter, which is fed from LiveData observed against the row's context as lifecycle
 * owner. The two nullable fields remember the last subscription so a rebind can remove it. Every
 * list that is delivered gets one blank trailing entry.
 */
package guestlist.holders

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.binding4.SimpleListBinding
import guestlist.adapter2.GuestEventAdapter
import app.resources3.Dimens
import app.resources3.Layouts
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import kotlin.math.roundToInt
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestEvent

class GuestListViewHolder(
    viewBinding: SimpleListBinding,
    adapter: FlexibleAdapter<*>
) : FlexibleViewHolder(viewBinding.root, adapter) {

    private val binding: SimpleListBinding = viewBinding
    private var boundEventList: LiveData<List<GuestEvent>>? = null
    private var eventListObserver: Observer<List<GuestEvent>>? = null

    companion object {
        val layoutResId = Layouts.guest_event_list
    }

    fun bind(
        eventList: LiveData<List<GuestEvent>>?,
        onItemClick: ((Int?) -> Unit)?
    ) {
        binding.recyclerView.run {
            val guestAdapter = GuestEventAdapter()
            // When the context is not a LifecycleOwner or eventList is null, nothing is observed
            // and the new adapter stays empty.
            val owner = itemView.context as? LifecycleOwner
            if (owner != null && eventList != null) {
                // A rebind drops the observer added by the previous bind before adding a new one.
                eventListObserver?.let { boundEventList?.removeObserver(it) }
                val observer = Observer<List<GuestEvent>> {
                    // The list is copied before the blank GuestEvent is appended, so the LiveData
                    // value is not changed; three events become four rows.
                    guestAdapter.replace(it.toMutableList().apply {
                        add(GuestEvent(null, "", "", ""))
                    })
                }
                eventListObserver = observer
                boundEventList = eventList
                eventList.observe(owner, observer)
            }
            guestAdapter.apply {
                // The listener forwards the adapter's nullable Int unchanged to the caller's
                // callback.
                itemClickListener = { onItemClick?.invoke(it) }
            }
            // The adapter is swapped on every bind, and the observer from the same bind fills this
            // instance.
            adapter = guestAdapter
            // The item spacing decoration is added on the first bind only, so a rebind keeps one.
            if (itemDecorationCount == 0) {
                addSpaceBetweenItems(
                    itemView.context.resources
                        .getDimension(Dimens.guest_event_spacing)
                        .roundToInt()
                )
            }
        }
    }
}
