/*
 * Holds one budget entry: its id, title, category, an edit link, and paid and estimated amounts as
 * title-price pairs.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models

import androidx.annotation.Keep

@Keep
data class Budget(
    val budgetId: Int,
    val title: String,
    val category: String,
    val editLink: ImageOrButton,
    val paid: TitleAndPrice,
    val estimatedCost: TitleAndPrice
)
