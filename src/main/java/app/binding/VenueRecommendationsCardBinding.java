package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding over the root of the venue recommendations card; no child view is looked up.
 */
public final class VenueRecommendationsCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    private VenueRecommendationsCardBinding(@NonNull FrameLayout rootView) {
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
    public static VenueRecommendationsCardBinding bind(@NonNull View rootView) {
        return new VenueRecommendationsCardBinding((FrameLayout) rootView);
    }
}
