/*
 * Inflates a section layout that pairs a title text with a RecyclerView, and passes the title,
 * adapter and layout manager straight through to those children. This view sets no default for
 * either the adapter or the layout manager.
 */
package net.wellavik.planner.multi.guestlist.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerTextBinding
import app.res.LayoutIds

class AnalyticsSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Only assigned in init, so it stays bound once construction finishes.
     */
    private var viewBinding: RecyclerTextBinding? = null

    var title: String?
        get() = viewBinding?.textView?.text.toString()
        set(value) {
            viewBinding?.textView?.text = value
        }

    var adapter: RecyclerView.Adapter<*>?
        get() = viewBinding?.recyclerView?.adapter
        set(value) {
            viewBinding?.recyclerView?.adapter = value
        }

    var layoutManager: RecyclerView.LayoutManager?
        get() = viewBinding?.recyclerView?.layoutManager
        set(value) {
            viewBinding?.recyclerView?.layoutManager = value
        }

    init {
        tag = getLayoutId()
        orientation = VERTICAL
        // The layout is attached under this view, and the binding is taken from that root.
        viewBinding = RecyclerTextBinding.bind(View.inflate(context, getLayoutId(), this))
    }

    fun getLayoutId(): Int {
        return LayoutIds.analyticsSection
    }
}
