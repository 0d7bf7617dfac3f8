/*
 * Binds a FrameLayout-rooted row with a GPLink, a title, a divider and an icon. bind looks these
 * up in that order and throws with the name of the first ID not found. The object is constructed
 * only after all four are present, and inflate loads LayoutIds.linkTextImage before calling bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.bravatec.android.lib.design_system.views.gplink.GPLink;

public final class LinkTextImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Bound from ViewIds.action and cast to GPLink. DetailScreenBinding casts the same ID to
     * GPButton, so the class behind it depends on the layout.
     */
    @NonNull
    public final GPLink link;

    @NonNull
    public final TextView title;

    /**
     * Typed as plain View, so the divider lookup needs no cast and accepts any view class carrying
     * ViewIds.divider.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    public LinkTextImageBinding(@NonNull FrameLayout view, @NonNull GPLink view2, @NonNull TextView view3, @NonNull View view4, @NonNull ImageView view5) {
        this.root = view;
        this.link = view2;
        this.title = view3;
        this.divider = view4;
        this.icon = view5;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinkTextImageBinding bind(@NonNull View view) {
        int id;
        findViews: {
            id = ViewIds.action;
            final GPLink link = (GPLink)ViewBindings.findChildViewById(view, id);
            if (link == null) {
                break findViews;
            }
            id = ViewIds.title;
            final TextView title = (TextView)ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break findViews;
            }
            id = ViewIds.divider;
            final View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break findViews;
            }
            id = ViewIds.icon;
            final ImageView icon = (ImageView)ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break findViews;
            }
            // All four children are non-null here, so only the FrameLayout cast on the root can
            // still throw.
            return new LinkTextImageBinding((FrameLayout)view, link, title, divider, icon);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinkTextImageBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the returned view is the row itself. viewGroup must be
        // non-null when z is true, because addView is then called on it.
        final View view = layoutInflater.inflate(LayoutIds.linkTextImage, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
