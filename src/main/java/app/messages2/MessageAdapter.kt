/*
 * Feeds a RecyclerView from the presenter, which supplies the row count, the row items and URL
 * opening. Every row is inflated from the same layout. MessageRowBinder then decides by position
 * whether a row shows the section header, a message or the closing button. Taps on rows between
 * the first and the last open that message's URL through the presenter.
 */
package app.messages2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.wellavik.launcher.presentation.screens.providers.messages.model.MessageGroup
import providers.ui.MessagesView
import app.res.LayoutIds

class MessageAdapter(private val presenter: MessagesView?, private val isNativeVendorBasicCatalog: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // With no presenter, the list is empty.
        return presenter?.getCount() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(LayoutIds.messageItem, viewGroup, false)
        // Only MessageViewHolder is ever created, so the type check in onBindViewHolder always
        // passes.
        return MessageViewHolder(view)
    }

    private fun findMessage(position: Int): MessageGroup.Message? {
        return presenter?.getMessage(position)
    }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var binder: MessageRowBinder? = null
        /**
         * Holds the last bound position so that onClick can look up the same item the row is
         * showing.
         */
        private var position: Int? = null

        init {
            binder = MessageRowBinder(itemView)
            itemView.setOnClickListener(this)
        }

        fun bind(position: Int) {
            this.position = position
            val message = findMessage(position)
            // itemCount is passed so that the binder can recognise the last row as the button row.
            binder?.bind(message, position, itemCount, presenter, isNativeVendorBasicCatalog)
        }

        override fun onClick(view: View) {
            (position)?.let { position ->
                // If it is the section or the button layout, we do nothing...
                if (position > 0 && position < itemCount - 1) {
                    // With 5 items, only positions 1 to 3 reach here. Rows 0 and 4 open URLs
                    // through their own buttons in MessageRowBinder.
                    val message = findMessage(position)
                    presenter?.openUrl(message?.url)
                }
            }
        }
    }
}
