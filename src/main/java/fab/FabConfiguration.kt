package fab

/**
 * The main screen's floating button as a screen asks for it: icon, action, whether it follows the
 * screen's loading state and whether it is enabled. Only isVisible changes after creation.
 */
class FabConfiguration(
    val iconId: Int,
    val customAction: () -> Unit,
    val handleLoading: Boolean,
    val isEnabled: Boolean,
    var isVisible: Boolean = false
)
