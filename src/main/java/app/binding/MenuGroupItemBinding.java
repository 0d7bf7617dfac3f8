/*
 * Displays one MenuGroup as a row: its icon, its title, and an expand or collapse arrow that is
 * hidden when the group has no sub items. Setting the group through setMenuGroup or setVariable
 * marks the binding dirty and requests a rebind. executeBindings then reads the group once and
 * pushes icon, title, arrow image and arrow visibility to the views. No LiveData is observed, so
 * changes inside a group already set show only after the group is set again or invalidateAll runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.gesture.BindingVariables;
import app.gesture.R;
import app.ui.helpers.ImageBindingAdapter;
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuGroup;
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem;

public class MenuGroupItemBinding extends AbstractMenuGroupBinding {
  /**
   * Null because the layout includes no other layouts and has no views mapped by id alone.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView iconView;

  public MenuGroupItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the four bound views into an array by index, which the next constructor
    // unpacks: 0 root, 1 group icon, 2 title, 3 arrow.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public MenuGroupItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 because this layout observes no LiveData fields, and onFieldChange always returns false.
    super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
    this.icon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    this.iconView = (ImageView) bindings[3];
    this.iconView.setTag(null);
    this.setRootTag(root);
    // Marks the binding dirty so that the first executeBindings writes the views even before a
    // group is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 alone is enough, because every view update checks the mask 0x3, which includes it.
        dirtyFlags = 0x2L;
    }
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (BindingVariables.menuGroup == variableId) {
            setMenuGroup((MenuGroup) variable);
        }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Storing, flagging 0x1 and then requesting a rebind means the next pass reads the new group.
   * Several sets before that pass coalesce into one update.
   */
  public void setMenuGroup(MenuGroup MenuGroup) {
    this.mMenuGroup = MenuGroup;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.menuGroup);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a set that arrives during this pass marks
    // the binding dirty again and schedules another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    MenuGroup menuGroup = mMenuGroup;
    java.lang.String menuGroupIcon = null;
    boolean menuGroupSubMenuIsEmpty = false;
    java.lang.String menuGroupTitleMenu = null;
    boolean menuGroupExpanded = false;
    int expandIconVisibility = 0;
    boolean menuGroupSubMenuIsNull = false;
    int expandIconResource = 0;
    List<MenuItem> menuGroupSubMenu = null;

    if ((dirtyFlags & 0x3L) != 0) {

                // A null group leaves the defaults: null icon and title, not expanded, and a null
                // sub menu, which later hides the arrow.
                if (menuGroup != null) {
                    // read menuGroup.titleMenu
                    menuGroupTitleMenu = menuGroup.getTitleMenu();
                    // read menuGroup.icon
                    menuGroupIcon = menuGroup.getIcon();
                    // read menuGroup.expanded
                    menuGroupExpanded = menuGroup.isExpanded();
                    // read menuGroup.subMenu
                    menuGroupSubMenu = menuGroup.getSubmenu();
                }

                if(menuGroupExpanded) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // read menuGroup.subMenu == null
                menuGroupSubMenuIsNull = (menuGroupSubMenu) == (null);
                if(menuGroupSubMenuIsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // read menuGroup.subMenu == null || menuGroup.subMenu.size() == 0
        menuGroupSubMenuIsEmpty = menuGroupSubMenu == null || menuGroupSubMenu.size() == 0;
    }
    if ((dirtyFlags & 0x20L) != 0) {
        expandIconResource = R.drawable.ic_collapse;
    }
    // Worked case: an expanded group with two sub items sets 0x20 and 0x40, giving ic_collapse and
    // View.VISIBLE. A collapsed group with an empty list sets 0x10 and 0x40, giving ic_expand and
    // View.GONE.
    int collapsedIconResource = (dirtyFlags & 0x10L) != 0 ? R.drawable.ic_expand : 0;
    if ((dirtyFlags & 0x3L) != 0) {
        // read menuGroup.expanded ? collapse icon : expand icon
        if (!menuGroupExpanded) {
            expandIconResource = collapsedIconResource;
        }
        // A null sub menu skipped the size check above, so it is treated as empty here and the
        // arrow is hidden.
        if (menuGroupSubMenuIsNull) {
            menuGroupSubMenuIsEmpty = true;
        }
        if(menuGroupSubMenuIsEmpty) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
        // read menuGroup.subMenu == null || menuGroup.subMenu.size() == 0 ? View.GONE : View.VISIBLE
        expandIconVisibility = ((menuGroupSubMenuIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    else {
        // Without 0x3 nothing below writes to the views, so these zeros are never applied.
        expandIconVisibility = 0;
        expandIconResource = 0;
    }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written together whenever the group or everything changed; there
            // is no partial update.
            ImageBindingAdapter.setMipmapIcon(this.icon, menuGroupIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, menuGroupTitleMenu);
            ImageBindingAdapter.setResourceImage(this.iconView, expandIconResource);
            this.iconView.setVisibility(expandIconVisibility);
        }
  }
  // dirty flags: 0x1 menu group, 0x2 all, 0x4/0x8 sub menu shown/hidden,
  // 0x10/0x20 collapsed/expanded, 0x40/0x80 sub menu present/null
  public  long dirtyFlags = 0xffffffffffffffffL;
}
