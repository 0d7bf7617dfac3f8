/*
 * Binds a MenuGroup into a group row's data-binding layout. When the group has a submenu, it also
 * passes the changeAccessibilityInfo extension a label chosen from the group's expanded state.
 */
package homescreen.menu

import app.gesture.BindingVariables
import app.gesture.StringResources
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import holders.GroupViewHolder
import androidx.databinding.ViewDataBinding as DataBindingBase
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuGroup

class MenuGroupHolder(val binding: DataBindingBase) : GroupViewHolder(binding.root) {
    fun bind(menuGroup: MenuGroup) {
        binding.setVariable(BindingVariables.menuGroup, menuGroup)
        // Evaluates the pending bindings now rather than on the next frame, so the row shows this
        // group as soon as bind returns.
        binding.executePendingBindings()

        if (!menuGroup.submenu.isNullOrEmpty()) {
            itemView.changeAccessibilityInfo {
                // An expanded group gets the collapse label and a collapsed group gets the expand
                // label.
                itemView.resources.getString(if (menuGroup.isExpanded)
                    StringResources.collapseLabel
                else StringResources.expandLabel
                )
            }
        }
    }
}
