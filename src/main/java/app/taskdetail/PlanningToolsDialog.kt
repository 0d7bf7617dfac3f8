package app.taskdetail

import android.content.Context
import dialogs.Dialog
import net.wellavik.launcher.R

/**
 * Shows the planning tools over the task detail; cancelling closes it.
 */
fun Context.showPlanningToolsDialog() = Dialog(this).apply {
    setTitle(R.string.planning_tools_tab_tasks_title)
    onCancel = { dismiss() }
}.show()
