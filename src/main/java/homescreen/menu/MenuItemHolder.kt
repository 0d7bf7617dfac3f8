/*
 * Puts one MenuItem and the adapter's handler into a child row's binding variables, then flushes
 * them immediately so the row is current when bindItem returns.
 */
package homescreen.menu

import app.gesture.BindingVariables
import holders.ChildViewHolder
import androidx.databinding.ViewDataBinding as DataBindingBase
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem

class MenuItemHolder(val binding: DataBindingBase) : ChildViewHolder(binding.root) {
    fun bindItem(menuItem: MenuItem, handler: Any) {
        binding.setVariable(BindingVariables.menuItem, menuItem)
        binding.setVariable(BindingVariables.listener, handler)
        binding.executePendingBindings()
    }
}
