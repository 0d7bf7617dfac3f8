package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding over the root of the registry card; no child view is looked up.
 */
public final class RegistryCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    private RegistryCardBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The cast requires the layout root to be a FrameLayout.
     */
    @NonNull
    public static RegistryCardBinding bind(@NonNull View rootView) {
        return new RegistryCardBinding((FrameLayout) rootView);
    }
}
