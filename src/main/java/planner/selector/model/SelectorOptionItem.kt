package planner.selector.model

/**
 * One row of a selector dialog; isSelected marks the row already chosen.
 */
data class SelectorOptionItem(
    val id: Int,
    val title: String,
    val isSelected: Boolean = false
)
