/*
 * Shows a navigation menu as a list of rows: a header at position 0, one tool row for each menu
 * item, and a last concierge row when the menu has a concierge. getItemViewType picks the row kind
 * from the position, onCreateViewHolder inflates the matching binding, and only tool rows are
 * bound per position. Clicks leave through the openTool and openConcierge callbacks passed to the
 * constructor, and the adapter keeps no selection state of its own.
 */
package app.tools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FooterItemBinding
import app.binding2.HeaderItemBinding
import app.binding2.ToolItemBinding
import app.res.R
import navigation.menu.NavigationItem
import navigation.menu.NavigationMenu

class ToolsAdapter(
    private val toolsContent: NavigationMenu,
    private var openTool: (cardId: Int, authLink: String, unauthLink: String, tracking: String?) -> Unit,
    private var openConcierge: (conciergeScript: String?, avatar: String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Header row plus, when a concierge is available, a trailing concierge row
    override fun getItemCount(): Int {
        // With four items and a concierge this gives 6 rows: header at 0, tools at 1 to 4,
        // concierge at 5.
        return (if (toolsContent.hasConcierge) 2 else 1) + toolsContent.items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> HEADER_ITEM
            // Position 0 is tested first, so the header wins even where the last row would also
            // match.
            toolsContent.hasConcierge && position == itemCount - 1 -> CONCIERGE_ITEM
            else -> TOOL_ITEM
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_ITEM -> {
                val viewBinding = HeaderItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                HeaderViewHolder(viewBinding)
            }
            CONCIERGE_ITEM -> {
                val viewBinding = FooterItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                ConciergeViewHolder(viewBinding)
            }
            else -> {
                val viewBinding = ToolItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                ToolViewHolder(viewBinding)
            }
        }
    }

    /**
     * Header and concierge holders take no per-position data, so only tool rows need binding here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ToolViewHolder)?.bind(position)
    }

    inner class HeaderViewHolder(viewBinding: HeaderItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    inner class ToolViewHolder(private val binding: ToolItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // The header takes position 0, so position 1 maps to items[0].
            toolsContent.items[position - 1].apply {
                binding.toolIcon.setImageResource(iconResId)
                binding.toolName.setText(textResId)
                binding.root.setOnClickListener {
                    onToolClick(this)
                }
            }
        }

        private fun onToolClick(navigationItem: NavigationItem) {
            // The item's text resource id is what goes out as the cardId argument.
            openTool.invoke(navigationItem.textResId, navigationItem.authUrl, navigationItem.unauthUrl, navigationItem.tracking)
        }
    }

    inner class ConciergeViewHolder(viewBinding: FooterItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * The concierge row's text and click do not depend on position, so they are set once when
         * the holder is created.
         */
        init {
            viewBinding.root.setOnClickListener(::onItemClick)
            viewBinding.conciergeText.setText(
                viewBinding.root.context.getString(
                    R.string.concierge_title_format,
                    viewBinding.root.context.getString(R.string.concierge_name)
                )
            )
        }

        private fun onItemClick(view: View) {
            openConcierge.invoke(toolsContent.conciergeJavascript, toolsContent.conciergeAvatar)
        }
    }

    companion object {
        /**
         * These values only tell the three row kinds apart between getItemViewType and
         * onCreateViewHolder.
         */
        private const val HEADER_ITEM = 0
        private const val TOOL_ITEM = 1
        private const val CONCIERGE_ITEM = 2
    }
}
