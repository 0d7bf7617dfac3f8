package popupmenu

import androidx.annotation.DrawableRes

/**
 * One option of a pop-up menu: its icon, its label, an optional line that describes it and what a
 * tap does.
 */
class PopUpMenuItem(
    @DrawableRes val icon: Int,
    val title: String,
    val subtitle: String? = null,
    val description: String? = null,
    val onClick: () -> Unit
)
