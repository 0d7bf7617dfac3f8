/*
 * Binds a CoordinatorLayout-rooted form screen with a button, an app bar, an edit text, a
 * FrameLayout container and a toolbar. bind checks the children in that order and throws on the
 * first one missing. It builds the object only when all five are present, and inflate loads
 * LayoutIds.editTextToolbar before delegating to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

public final class EditTextToolbarBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final GPButton button;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final GPEditText editText;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final MaterialToolbar toolbar;

    public EditTextToolbarBinding(@NonNull CoordinatorLayout view, @NonNull GPButton view2, @NonNull AppBarLayout view3, @NonNull GPEditText view4, @NonNull FrameLayout view5, @NonNull MaterialToolbar view6) {
        this.root = view;
        this.button = view2;
        this.appBar = view3;
        this.editText = view4;
        this.container = view5;
        this.toolbar = view6;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditTextToolbarBinding bind(@NonNull View view) {
        int id;
        findViews: {
            // The button is looked up first. If the layout lacks both the button and the toolbar,
            // the exception names ViewIds.button, because later lookups never run.
            id = ViewIds.button;
            final GPButton button = (GPButton)ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break findViews;
            }
            id = ViewIds.appBar;
            final AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break findViews;
            }
            id = ViewIds.editText;
            final GPEditText editText = (GPEditText)ViewBindings.findChildViewById(view, id);
            if (editText == null) {
                break findViews;
            }
            id = ViewIds.container;
            final FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break findViews;
            }
            id = ViewIds.toolbar;
            final MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break findViews;
            }
            // The CoordinatorLayout cast is applied only after all five lookups pass. A root of
            // another class fails here with ClassCastException, not with the missing-ID message.
            return new EditTextToolbarBinding((CoordinatorLayout)view, button, appBar, editText, container, toolbar);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EditTextToolbarBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so inflate returns the layout's own root rather than viewGroup.
        // bind therefore always receives the CoordinatorLayout root, whether or not z later
        // attaches it.
        final View view = layoutInflater.inflate(LayoutIds.editTextToolbar, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
