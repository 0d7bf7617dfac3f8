/*
 * Gives typed access to the children of a CoordinatorLayout-rooted screen: a button, an app bar, a
 * content LinearLayout, an image, a title TextView and a toolbar. inflate builds the tree from
 * LayoutIds.buttonHeaderScreen, attaches it only on request and passes it to bind. bind resolves
 * every child in a fixed order and either returns a binding or throws for the first ID it cannot
 * find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ButtonHeaderScreenBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialToolbar toolbar;

    public ButtonHeaderScreenBinding(
        @NonNull CoordinatorLayout root,
        @NonNull MaterialButton button,
        @NonNull AppBarLayout appBar,
        @NonNull LinearLayout contentLayout,
        @NonNull ImageView image,
        @NonNull TextView titleText,
        @NonNull MaterialToolbar toolbar
    ) {
        this.root = root;
        this.button = button;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.image = image;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonHeaderScreenBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The attach flag is false so that inflate returns the layout's own root instead of
        // parent, and that root is what bind needs. When attachToParent is true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(LayoutIds.buttonHeaderScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonHeaderScreenBinding bind(@NonNull View rootView) {

        int id;
        // A null lookup breaks out of this block, skipping the later lookups and the return, and
        // id still holds that lookup's ID. For example, if button is found but appBar is not, id
        // equals ViewIds.appBar at the break.
        missingId: {
            id = ViewIds.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.content;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the root to be a CoordinatorLayout; any other root type throws
            // ClassCastException here.
            return new ButtonHeaderScreenBinding((CoordinatorLayout) rootView, button, appBar,
                    contentLayout, image, titleText, toolbar
        );
        }
        // getResourceName converts the numeric ID into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
