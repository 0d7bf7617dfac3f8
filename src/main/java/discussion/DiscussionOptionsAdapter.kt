/*
 * Shows each discussion type as a colored button and passes the type's url and tracking value to
 * the callback when the button is clicked. The items sit in one list owned by the adapter, and
 * replaceItems refills it in place, so the caller must notify the adapter afterwards.
 */
package discussion

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonBarBinding2
import net.wellavik.launcher.presentation.community.creatediscussion.model.DiscussionType

internal class DiscussionOptionsAdapter(private val items: ArrayList<DiscussionType> = ArrayList(), val callback: (url: String, tracking: String?) -> Unit) : RecyclerView.Adapter<DiscussionOptionsAdapter.OptionViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    lateinit var layoutInflater: LayoutInflater
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // The inflater comes from the context of the first parent and is reused for every later
        // row.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        // The row is inflated without a parent, so the RecyclerView gives it layout params.
        return OptionViewHolder(ButtonBarBinding2.inflate(layoutInflater))
    }

    fun replaceItems(items: List<DiscussionType>){
        this.items.clear()
        this.items.addAll(items)
    }

    /**
     * The model binding layer
     */
    inner class OptionViewHolder(private val viewBinding: ButtonBarBinding2) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Set the [item] onto the [viewBinding]
         */
        fun bind(item: DiscussionType) {
            viewBinding.button.apply {
                text = item.text
                // Color.parseColor throws IllegalArgumentException on an unparsable string, so
                // each item's color must be valid, such as "#RRGGBB".
                setBackgroundColor(Color.parseColor(item.color))
                setOnClickListener {
                    callback(item.url, item.tracking)
                }
            }
        }
    }
}
