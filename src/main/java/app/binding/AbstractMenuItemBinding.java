package app.binding;

import android.view.View;

import app.menu.MenuItemActions;
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem;

/**
 * Holds the menu item and the callbacks a subclass binds to its row.
 */
public abstract class AbstractMenuItemBinding extends g5.p_2 {

  public MenuItemActions.MenuItemCallbacks mListener;

  public MenuItem mMenuItem;

  public AbstractMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
