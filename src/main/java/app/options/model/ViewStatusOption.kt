package app.options.model

/**
 * One choice of a status dialog: the status value it stands for, its label and whether it is the current one.
 */
data class ViewStatusOption(
    val value: Int,
    val title: String,
    val isSelected: Boolean,
)
