/*
 * Exposes the gallery top bar's title, subtitle and close image through one binding. bind builds
 * it, either on a view the caller already has or on one that inflate creates. Unlike the public
 * child fields, the root is private and reached only through getRoot.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

/**
 * Binds the gallery's top bar: title, subtitle and the close button.
 */
public final class GalleryTopBarBinding implements ViewBinding {
    @NonNull private final View root;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final ImageView close;

    private GalleryTopBarBinding(@NonNull View root, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull ImageView close) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.close = close;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static GalleryTopBarBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent without attaching, then added by hand only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.galleryTopBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryTopBarBinding bind(@NonNull View rootView) {
        TextView title = ViewBindings.findChildViewById(rootView, ViewIds.title);
        TextView subtitle = ViewBindings.findChildViewById(rootView, ViewIds.subtitle);
        ImageView close = ViewBindings.findChildViewById(rootView, ViewIds.galleryTopBarClose);
        // One check covers all three lookups, so a failure does not name the missing view.
        if (title == null || subtitle == null || close == null) {
            throw new NullPointerException("Missing required view in gallery_top_bar");
        }
        return new GalleryTopBarBinding(rootView, title, subtitle, close);
    }
}
