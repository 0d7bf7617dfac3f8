package app.checklist.res

import net.wellavik.launcher.R

/**
 * Colours of the checklist rows, each pointing at the app's R.
 */
object ChecklistColors {
    val background = R.color.checklist_row_background
    val default = R.color.checklist_date_default
    val highlight = R.color.checklist_row_highlight
    val overdue = R.color.checklist_date_overdue
    val progressColor = R.color.checklist_progress
}
