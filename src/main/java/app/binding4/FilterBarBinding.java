/*
 * Wraps a layout whose root view is itself a GPFilterBarView and exposes that view both as root
 * and as filterBar, with no child lookup.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarView;

public final class FilterBarBinding implements ViewBinding {
    @NonNull
    public final GPFilterBarView root;

    @NonNull
    public final GPFilterBarView filterBar;

    public FilterBarBinding(@NonNull GPFilterBarView root, @NonNull GPFilterBarView filterBar) {
        this.root = root;
        this.filterBar = filterBar;
    }

    @Override
    @NonNull
    public GPFilterBarView getRoot() {
        return root;
    }

    @NonNull
    public static FilterBarBinding bind(@NonNull View rootView) {
        // Null is rejected explicitly because the parameter annotation enforces nothing at run
        // time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is the filter bar itself.
        GPFilterBarView filterBar = (GPFilterBarView) rootView;

        // Both fields receive the same object. A root of any other type fails at the cast above
        // with ClassCastException.
        return new FilterBarBinding(filterBar, filterBar
      );
    }
}
