/*
 * Binds a ConstraintLayout screen that holds an image, a frame, a RecyclerView, a divider and a
 * label. inflate builds the tree from LayoutIds.listScreen and passes its root to bind. bind looks
 * up five ids in order and throws a NullPointerException for the first one missing. Otherwise it
 * returns a binding with all five views and the cast root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ListScreenBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView image;
    @NonNull public final FrameLayout frame;
    @NonNull public final RecyclerView list;
    /**
     * Typed as plain View, so any view class under ViewIds.divider is accepted.
     */
    @NonNull public final View divider;
    @NonNull public final TextView label;

    public ListScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView image,
            @NonNull FrameLayout frame,
            @NonNull RecyclerView list,
            @NonNull View divider,
            @NonNull TextView label) {
        this.root = root;
        this.image = image;
        this.frame = frame;
        this.list = list;
        this.divider = divider;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the view afterwards keeps the bound root equal to this
        // layout's ConstraintLayout. attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id.
        int id;
        // The lookup order is image, frame, list, divider, label. That order fixes which id is
        // reported when more than one view is absent.
        missingId: {
            id = ViewIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.divider;
            // No type is enforced beyond View here, unlike the other lookups.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // A root of any class other than ConstraintLayout throws a ClassCastException at this
            // cast.
            return new ListScreenBinding((ConstraintLayout) rootView, image, frame, list, divider,
                    label);
        }
        // For example, a missing frame stops the block right after id is set to ViewIds.frame, and
        // that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
