/*
 * Binds a checklist header row to a LiveData<Header>. Each emitted header rewrites the title with
 * highlighted completed and total counts and moves the progress bar. Observation is attached only
 * when the item view's context is a LifecycleOwner. The previous observer is removed first, so a
 * recycled holder stops following its old header. The progress layer is tinted on every bind,
 * whether or not observation was attached.
 */
package app.checklist3

import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.checklist.res.ChecklistColors
import app.checklist.res.Id
import app.checklist.res.Layout
import app.checklist.res.StringRes
import app.vendorsearch.ui.highlightCounts
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.design_system.views.gpprogressbar.GPProgressBar
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.Header

class HeaderViewHolder(
    view: View,
    adapter: FlexibleAdapter<*>
) : FlexibleViewHolder(view, adapter) {
    var titleView: TextView? = view.findViewById(Id.headerTitle)
    var progressBar: GPProgressBar? = view.findViewById(Id.headerProgress)
    /**
     * Kept so the next bind knows which LiveData to detach the old observer from.
     */
    private var boundHeader: LiveData<Header>? = null
    private var headerObserver: Observer<Header>? = null

    fun bindHeader(header: LiveData<Header>) {
        val context = itemView.context
        // If the context is not a LifecycleOwner, nothing is observed and the title and progress
        // keep their old values.
        if (context is LifecycleOwner) {
            // A rebind drops the observer added by the previous bind before adding a new one.
            headerObserver?.let { boundHeader?.removeObserver(it) }
            val observer = Observer<Header> {
                val string = itemView.context.getString(StringRes.completedTasksCount, it.completedTasks, it.totalTasks)
                titleView?.text = string.highlightCounts(it.completedTasks, it.totalTasks)
                // Max is set before progress because ProgressBar clamps progress to max; for 3 of
                // 10 tasks, max becomes 10 and then progress 3.
                progressBar?.max = it.totalTasks
                // The animated setProgress(Int, Boolean) overload exists only from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar?.setProgress(it.completedTasks, true)
                } else {
                    progressBar?.progress = it.completedTasks
                }
            }
            headerObserver = observer
            boundHeader = header
            // The observer stays registered until the owner is destroyed or the next bind removes
            // it.
            header.observe(context, observer)
        }
        val context1 = itemView.context
        if (context1 != null) {
            // The safe cast skips tinting when the drawable is not a LayerDrawable.
            val progressDrawable = progressBar?.progressDrawable as? LayerDrawable
            progressDrawable?.findDrawableByLayerId(android.R.id.progress)?.setTint(context1.color(ChecklistColors.progressColor))
        }
    }

    companion object {
        val layoutRes: Int
        get() = LAYOUT_RES

        private val LAYOUT_RES = Layout.checklistHeader
    }
}
