/*
 * Lists the ways a checklist operation can fail, as a closed set of ErrorResponse subtypes that
 * each can carry the Throwable behind it. Because the class is sealed, a when over ChecklistError
 * can cover every case without an else branch.
 */
package checklist3

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ChecklistError : ErrorResponse() {

    data class DetailNotFound(override val cause: Throwable? = null) : ChecklistError()

    data class CategoryNotLinked(override val cause: Throwable? = null) : ChecklistError()

    data class CategoryNotUnlinked(override val cause: Throwable? = null) : ChecklistError()

    data class BudgetNotLinked(override val cause: Throwable? = null) : ChecklistError()

    data class BudgetNotUnlinked(override val cause: Throwable? = null) : ChecklistError()

    /**
     * Also keeps the completion status the task was being moved to, so a handler knows which
     * change failed.
     */
    data class StatusNotChanged(val completed: Boolean, override val cause: Throwable? = null) :
        ChecklistError()

    data class TaskNotDeleted(override val cause: Throwable? = null) : ChecklistError()

    data class NoteNotAdded(override val cause: Throwable? = null) : ChecklistError()

    data class NoteNotDeleted(override val cause: Throwable? = null) : ChecklistError()

    data class DealNotSubscribed(override val cause: Throwable? = null) : ChecklistError()
}
