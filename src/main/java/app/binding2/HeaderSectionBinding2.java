package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding without inflate for the sliding panel's header; it only holds the header view, which the
 * panel layout includes.
 */
public final class HeaderSectionBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  private HeaderSectionBinding2(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSectionBinding2 bind(@NonNull View rootView) {
    return new HeaderSectionBinding2(rootView);
  }
}
