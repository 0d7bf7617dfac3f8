/*
 * Holds the FrameLayout that the banner section layout inflates to; there are no child views to
 * look up.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;

/**
 * Holds the plain section row that list adapters show for items they have no other row for.
 */
public final class BannerSectionBinding implements ViewBinding {
    @NonNull public final FrameLayout rootLayout;

    public BannerSectionBinding(@NonNull FrameLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BannerSectionBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for it
        // without adding the view. The view is added by hand only when asked, so attachToParent
        // true needs a non-null parent, and the root must be a FrameLayout for the cast below.
        View root = inflater.inflate(LayoutIds.bannerSection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BannerSectionBinding((FrameLayout) root);
    }
}
