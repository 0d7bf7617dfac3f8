/*
 * Gives typed access to a badge, an icon and a title that the imageRow layout adds directly into a
 * caller-supplied parent. Because the inflated views are attached to the parent, the parent itself
 * becomes the binding's root. bind then finds the three children under it by id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ImageRowBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * rootView is typed as a plain View, so any view can act as the root and bind needs no cast.
     */
    public ImageRowBinding(@NonNull View rootView, @NonNull ImageView badge, @NonNull ImageView icon,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.badge = badge;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException named parent, not later inside
        // inflate. The @NonNull annotation alone does not stop a null at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent, so parent is passed to
        // bind as the root, rather than the view inflate returns.
        inflater.inflate(LayoutIds.imageRow, parent);
        return bind(parent);
    }

    @NonNull
    public static ImageRowBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // id is set before each search, so a break reports the child that was not found. If badge
        // resolves but icon does not, the icon id is reported and title is not searched.
        missingId: {
            id = ViewIds.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ImageRowBinding(rootView, badge, icon, title);
        }
        // The missing id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
