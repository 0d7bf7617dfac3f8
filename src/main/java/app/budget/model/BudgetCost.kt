/*
 * Holds one cost entry as a nullable label paired with a nullable value.
 */
package app.budget.model

data class BudgetCost(
    val label: String?,
    val value: String?
)
