/*
 * Base binding for a menu group row: it holds the row's icon view and the MenuGroup shown, which
 * MenuGroupItemBinding reads when it rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.wellavik.launcher.presentation.homescreen.model.menu.MenuGroup;

public abstract class AbstractMenuGroupBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView icon;

  public MenuGroup mMenuGroup;

  public AbstractMenuGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }
}
