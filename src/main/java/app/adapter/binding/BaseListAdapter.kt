package app.adapter.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.listevents.ListEvent
import app.listevents.ObservableEventQueue

/**
 * This is a base [RecyclerView.Adapter] that directly works with the given
 * [items] as the data source and the bindings provided by the [getBindings]
 * method to set them up in the screen.
 *
 * @param items The data source.
 *
 * @see getBindings
 */
abstract class BaseListAdapter<VH : BaseListAdapter.ViewHolder> constructor(

    val items: ObservableEventQueue<*>

) : RecyclerView.Adapter<VH>() {

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Created once from the first parent's context and reused for every view type.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int =
        items.size

    /**
     * The view type is the layout id, so onCreateViewHolder inflates viewType directly. Positions
     * with the same layout share recycled holders.
     */
    override fun getItemViewType(position: Int): Int =
        getItemLayoutId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (!this::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
        return createViewHolder(binding)
    }

    /**
     * Allows inherit the creation of the [ViewHolder].
     *
     * The only requirement is that the generic type [VH] must be the same
     * as result.
     *
     * @return The [ViewHolder] for the given data binding.
     */
    open fun createViewHolder(viewDataBinding: ViewDataBinding): VH {
        // Unchecked cast. A subclass whose VH is a ViewHolder subtype must override this method.
        return ViewHolder(viewDataBinding) as VH
    }

    /**
     * @param holder The [holder] for the views to display for the item located
     * in the given [position].
     * @param position The index of the items, used to find the current item to display.
     *
     * [holder] is never `null`.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {

        val bindings = getBindings(position)

        // With empty bindings the holder is not rebound. It keeps whatever values it showed before
        // recycling.
        if (bindings.isNotEmpty()) {

            holder.bindVariables(bindings, lifecycleOwner)
        }
    }

    /**
     * Gets the layout id for the item located in the given [position].
     *
     * The returned value will be used to inflate the layout that the adapter will
     * use to display the items.
     *
     * @param position The index of the item.
     *
     * @return The id of the layout for the item display.
     */
    abstract fun getItemLayoutId(position: Int): Int

    /**
     * @param position The index in the screen of the item.
     *
     * @return The direct [Map] of bindings to the layout of variables to set up
     * to se them in the layout. The bindings are expected in pairs and are used
     * to set them to the [ViewDataBinding].
     */
    abstract fun getBindings(position: Int): Map<Int, *>

    /**
     * Observe the [items] lifecycle.
     *
     * This will notify the changes of the [items] for the given [lifecycleOwner].
     *
     * @param lifecycleOwner The source for the listener.
     *
     * @see ObservableEventQueue.observe
     * @see ObservableEventQueue.stopObserving
     *
     * @return This same adapter.
     */
    open fun observeLifecycle(lifecycleOwner: LifecycleOwner): BaseListAdapter<VH> {
        // Detaching first keeps repeated calls with the same owner from registering a second
        // observer. It also clears the stored owner, which is set again below.
        detachLifecycle(lifecycleOwner)
        items.observe(lifecycleOwner) { queue ->
            queue?.isNotEmpty()?.let {
                // Drains the whole queue in order, so each event triggers exactly one notify call
                // and is consumed here.
                while (!queue.isEmpty()) when (val it: ListEvent = queue.remove()) {
                    is ListEvent.Inserted -> it.run { notifyItemRangeInserted(positionStart, itemCount) }
                    is ListEvent.Removed -> it.run { notifyItemRangeRemoved(positionStart, itemCount) }
                    is ListEvent.Updated -> it.run { notifyItemRangeChanged(positionStart, itemCount) }
                    // Reset rebinds every visible row.
                    ListEvent.Reset -> notifyDataSetChanged()
                }
            }
        }
        // Holders bound from now on receive this owner.
        this.lifecycleOwner = lifecycleOwner
        return this
    }

    /**
     * @param lifecycleOwner The lifecycle to stop observe.
     */
    fun detachLifecycle(lifecycleOwner: LifecycleOwner) {
        // Clears the stored owner whichever owner is passed.
        items.removeObservers(lifecycleOwner)
        this.lifecycleOwner = null
    }

    /**
     * Wraps the [binding] into a view holder to know how to bind the different variables.
     */
    open class ViewHolder constructor(

        val binding: ViewDataBinding

    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The [bindings] entries are used to set the values in the [binding].
         *
         * This will work as direct translator of values in the layout.
         *
         * @param bindings contains all the pair values to work.
         *
         * @see getBindings
         * @see ViewDataBinding.setVariable
         */
        open fun bindVariables(bindings: Map<Int, *>, lifecycleOwner: LifecycleOwner?) {

            // Keys are data binding variable ids. setVariable returns false and skips an id the
            // layout does not declare.
            bindings.forEach { (bindingVariable, value) -> binding.setVariable(bindingVariable, value) }

            // Lets LiveData bound in the layout update the view. A null owner leaves the binding's
            // current owner untouched.
            lifecycleOwner?.let(binding::setLifecycleOwner)

            // Applies the values immediately so the row measures and draws with the new data
            // rather than on the next frame.
            binding.executePendingBindings()
        }
    }
}
