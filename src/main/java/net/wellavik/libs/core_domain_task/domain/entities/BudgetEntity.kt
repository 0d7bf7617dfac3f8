/*
 * Holds one budget item with its edit link and paid and estimated costs.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import net.wellavik.libs.core_domain_task.domain.entities.tasklist.ImageOrButtonEntity

/**
 * All fields default, so BudgetEntity() yields a placeholder with budgetId -1.
 */
data class BudgetEntity(
    val budgetId: Int = -1,
    val title: String = "",
    val category: String = "",
    val editLink: ImageOrButtonEntity = ImageOrButtonEntity(),
    val paid: TitlePriceEntity = TitlePriceEntity(),
    val estimatedCost: TitlePriceEntity = TitlePriceEntity()
)
