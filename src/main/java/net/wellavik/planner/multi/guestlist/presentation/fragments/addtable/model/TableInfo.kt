package net.wellavik.planner.multi.guestlist.presentation.fragments.addtable.model

import androidx.annotation.Keep
import net.wellavik.planner.multi.guestlist.presentation.commons.model.DorleNia

/**
 * Table may be null; tableItemList holds the selectable table options shown alongside it.
 */
@Keep
data class TableInfo(
    val table: DorleNia?,
    val tableItemList: List<TableItem>
)
