/*
 * Shows conversations as ConversationItemView rows and reports a tap as the tapped conversation's
 * url string. Each row view is built in code at full width, and the holder's bind extension fills
 * it. setItems replaces the whole list and redraws every row.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import ui.view.ConversationItemView
import inbox.model.ConversationEntity

/**
 * setItems clears and refills this list in place, so a list passed in here is changed too.
 */
class InboxAdapter(private val inboxItems: MutableList<ConversationEntity> = mutableListOf()) :
    RecyclerView.Adapter<ConversationViewHolder>() {

    private lateinit var inflater: LayoutInflater
    var onItemClick: ((String) -> Unit)? = null

    override fun getItemCount(): Int = inboxItems.size

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val item = inboxItems[position]
        with(holder) { item.bind() }
        holder.itemView.addAnimationWhenTapWithAction { item.url?.let { onItemClick?.invoke(it) } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        inflater = LayoutInflater.from(parent.context)
        return ConversationViewHolder(ConversationItemView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    fun setItems(items: List<ConversationEntity>) {
        inboxItems.clear()
        inboxItems.addAll(items)
        notifyDataSetChanged()
    }
}
