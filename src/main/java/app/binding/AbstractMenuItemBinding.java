/*
 * Base binding for a menu item row that holds no views, only the MenuItem shown and its callbacks,
 * both null until assigned.
 */
package app.binding;

import android.view.View;

import homescreen.menu.MenuItemActions;
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem;

public abstract class AbstractMenuItemBinding extends androidx.databinding.ViewDataBinding {

  public MenuItemActions.MenuItemCallbacks listener;

  public MenuItem menuItem;

  public AbstractMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
