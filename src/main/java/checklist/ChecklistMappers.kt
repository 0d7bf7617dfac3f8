/*
 * Converts network task responses into checklist entities and puts fallback values in place of
 * missing fields. The fields that can stay null are date, overdue, category and the tracking
 * event. TaskData.toChecklistEntity builds the whole card and passes each non-null item through
 * toChecklistItemEntity. updatedTaskToChecklistItemEntity builds a single row from an update
 * response.
 */
package checklist

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.TaskData
import net.wellavik.data.network.models.homescreen.TaskItemData
import net.wellavik.data.network.models.homescreen.UpdatedTaskData
import java.util.Locale

/**
 * Network TaskData mapper
 * @return the checklist
 */
fun TaskData.toChecklistEntity(): ChecklistEntity {
    // A missing response gives zero counts, empty strings and an empty item list. Null items are
    // dropped, so items.size can differ from numTotalTasks.
    return ChecklistEntity(
        actionText = this.response?.link?.title ?: "",
        actionUrl = this.response?.link?.url ?: "",
        numTotalTasks = this.response?.numTotalTasks ?: 0,
        numCompletedTasks = this.response?.numCompletedTasks ?: 0,
        buttonText = this.response?.button?.text ?: "",
        buttonUrl = this.response?.button?.url ?: "",
        items = this.response?.items?.mapNotNull { it?.toChecklistItemEntity() } ?: mutableListOf(),
        cardShowTracking = this.response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
    )
}

/**
 * Network TaskItemData mapper
 * @return one Checklist item
 */
fun TaskItemData.toChecklistItemEntity(): ChecklistItemEntity {
    // Any status other than the string "0", null included, counts as completed. period is
    // lowercased and then capitalized, so "WEEKLY" becomes "Weekly", or "-" when absent.
    return ChecklistItemEntity(
        id = this.id ?: 0,
        name = this.name ?: "",
        date = this.date,
        overdue = this.overdue,
        category = this.category,
        completed = this.status != "0",
        period = this.period?.lowercase(Locale.getDefault())?.capitalize() ?: "-",
        url = this.detailUrl ?: ""
    )
}

/**
 * Network UpdatedTaskData mapper
 * @return one Checklist item
 */
fun UpdatedTaskData.updatedTaskToChecklistItemEntity(): ChecklistItemEntity {
    // date, overdue and category keep their null defaults here. A null item still gives completed
    // = true, because null is not equal to "0".
    return ChecklistItemEntity(
        id = this.item?.id ?: 0,
        name = this.item?.name ?: "",
        completed = this.item?.status != "0",
        period = this.item?.period?.lowercase(Locale.getDefault())?.capitalize() ?: "-",
        url = this.item?.detailUrl ?: ""
    )
}
