package soldetro

/**
 * Either button may be null, since main and close are independent.
 */
data class BralaRiaButtonGroupEntity(
    val main: BralaRiaButtonEntity?,
    val close: BralaRiaButtonEntity?
)
