/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its avatar and name children
 * as typed final fields. inflate loads LayoutIds.avatar and passes the root to bind. bind looks up
 * each child by ID and constructs the object only once both are found; otherwise it throws an
 * exception that names the missing ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import net.wellavik.planner.ui.views.avatar.AvatarView;

public final class AvatarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView name;

    public AvatarBinding(@NonNull LinearLayout view, @NonNull AvatarView view2, @NonNull TextView view3) {
        this.root = view;
        this.avatar = view2;
        this.name = view3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AvatarBinding bind(@NonNull View view) {
        // id is assigned just before each lookup, so after a break it still holds the ID that came
        // back null and the exception message can name that child.
        int id;
        findViews: {
            id = ViewIds.avatar;
            final AvatarView avatar = (AvatarView)ViewBindings.findChildViewById(view, id);
            if (avatar == null) {
                break findViews;
            }
            id = ViewIds.name;
            final TextView name = (TextView)ViewBindings.findChildViewById(view, id);
            if (name == null) {
                break findViews;
            }
            return new AvatarBinding((LinearLayout)view, avatar, name);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false, so viewGroup only supplies layout parameters. The view
        // is attached only by the explicit addView when z is true, which then needs a non-null
        // viewGroup.
        final View view = layoutInflater.inflate(LayoutIds.avatar, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
