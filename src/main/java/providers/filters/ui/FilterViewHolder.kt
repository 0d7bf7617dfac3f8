/*
 * Draws one filter row: its name, its formatted count, a selection indicator, and a background
 * that differs for the last row of a group. bind resets every part on each call, because holders
 * are reused for other filters. A tap marks the filter current, updates the indicator at once, and
 * then passes the filter to the presenter.
 */
package providers.filters.ui

import android.view.View
import android.widget.TextView
import com.bravatec.android.lib.android.extensions.drawable
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import launcher.R
import net.wellavik.launcher.presentation.screens.providers.filters.FiltersPresenter
import net.wellavik.launcher.presentation.screens.providers.filters.model.FilterGroup.Filter
import java.util.Locale

class FilterViewHolder(private val presenter: FiltersPresenter, private val view: View) :
        ChildViewHolder(view) {

    var nameText: TextView? = null
    var countText: TextView? = null
    var selectionIndicator: View? = null

    init {
        bindViews()
    }

    fun setCount(count: String) {
        try {
            val parsedCount = count.toInt()
            // Positive counts get locale grouping, so 12345 shows as "12,345" in an English
            // locale. Zero or negative counts show an empty string.
            if (parsedCount > 0) countText?.text = if (count.isEmpty()) "" else String.format(Locale.getDefault(), "%,d", parsedCount)
            else countText?.text = ""
        } catch (e: Throwable) {
            e.printStackTrace()
            countText?.text = ""
        }
    }

    fun setName(name: String?) {
        nameText?.text = name
    }

    fun bind(filter: Filter, isLast: Boolean) {
        // The listener is replaced on every bind, so a recycled row reports its current filter
        // rather than an earlier one.
        setClickListener(filter)
        setName(filter.name)
        setCount(filter.count.toString())
        // A null current is treated as not selected.
        setSelectedState(filter.current ?: false)
        setBackground(isLast)
    }

    fun setClickListener(filter: Filter) {
        view.setOnClickListener {
            // Setting the flag on the model makes a later rebind of this row show it as selected.
            // Other filters' flags are not changed here.
            filter.current = true
            setSelectedState(true)
            presenter.selectFilter(filter)
        }
    }

    fun bindViews() {
        nameText = itemView.findViewById(R.id.filter_name)
        countText = itemView.findViewById(R.id.filter_count)
        selectionIndicator = itemView.findViewById(R.id.selection_indicator)
    }

    fun setBackground(isLast: Boolean) {
        view.background = view.context.drawable(
                if (isLast) R.drawable.background_filter_last
                else R.drawable.background_filter)
    }

    fun setSelectedState(isCurrent: Boolean) {
        selectionIndicator?.isSelected = isCurrent
    }
}
