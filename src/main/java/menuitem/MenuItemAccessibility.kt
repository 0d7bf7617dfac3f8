package menuitem

import android.view.MenuItem
import androidx.core.view.MenuItemCompat

/**
 * What screen readers say for a toolbar menu item.
 */
object MenuItemAccessibility {
    fun applyLabel(item: MenuItem, label: String) {
        MenuItemCompat.setContentDescription(item, label)
    }

    fun setDescription(item: MenuItem, description: String) = applyLabel(item, description)
}
