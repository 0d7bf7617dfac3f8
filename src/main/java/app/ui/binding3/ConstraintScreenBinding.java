/*
 * Binds a ConstraintLayout-rooted screen with nine required children: an image, a button, a
 * subtitle, a RecyclerView, three labels, and two views kept as plain View. inflate loads
 * LayoutIds.constraintScreen and delegates to bind. bind resolves every child by ID before casting
 * the root and building the object, so a partially bound instance never exists.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

public final class ConstraintScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound from ViewIds.topImage. Several fields here use IDs whose names differ from the field
     * name (mainButton, contentList, firstLabel, secondLabel, thirdLabel, closeButton), so match
     * by ID when editing the layout.
     */
    @NonNull
    public final ImageView image;

    @NonNull
    public final GPButton button;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    /**
     * Typed as plain View, so bind stores the lookup result without a cast and any view class
     * carrying this ID is accepted; the same holds for selectAll.
     */
    @NonNull
    public final View close;

    @NonNull
    public final View selectAll;

    /**
     * Takes the root and nine children in field order. bind passes its locals in exactly this
     * order, and several share the TextView type, so a reordering here that misses bind would
     * still compile but swap the labels.
     */
    public ConstraintScreenBinding(@NonNull ConstraintLayout view, @NonNull ImageView view2, @NonNull GPButton view3, @NonNull TextView view4, @NonNull RecyclerView view5, @NonNull TextView view6, @NonNull TextView view7, @NonNull TextView view8, @NonNull View view9, @NonNull View view10) {
        this.root = view;
        this.image = view2;
        this.button = view3;
        this.subtitle = view4;
        this.recyclerView = view5;
        this.label1 = view6;
        this.label2 = view7;
        this.label3 = view8;
        this.close = view9;
        this.selectAll = view10;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintScreenBinding bind(@NonNull View view) {
        int id;
        // Nine lookups run in field order. id always tracks the current one, so the exception
        // names the first child that is absent.
        findViews: {
            id = ViewIds.topImage;
            final ImageView image = (ImageView)ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break findViews;
            }
            id = ViewIds.mainButton;
            final GPButton button = (GPButton)ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break findViews;
            }
            id = ViewIds.subtitle;
            final TextView subtitle = (TextView)ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break findViews;
            }
            id = ViewIds.contentList;
            final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break findViews;
            }
            id = ViewIds.firstLabel;
            final TextView label1 = (TextView)ViewBindings.findChildViewById(view, id);
            if (label1 == null) {
                break findViews;
            }
            id = ViewIds.secondLabel;
            final TextView label2 = (TextView)ViewBindings.findChildViewById(view, id);
            if (label2 == null) {
                break findViews;
            }
            id = ViewIds.thirdLabel;
            final TextView label3 = (TextView)ViewBindings.findChildViewById(view, id);
            if (label3 == null) {
                break findViews;
            }
            id = ViewIds.closeButton;
            final View close = ViewBindings.findChildViewById(view, id);
            if (close == null) {
                break findViews;
            }
            id = ViewIds.selectAll;
            final View selectAll = ViewBindings.findChildViewById(view, id);
            if (selectAll == null) {
                break findViews;
            }
            // The root is cast to ConstraintLayout only after every child has been found. A root
            // of another class throws ClassCastException here instead of the missing-ID exception.
            return new ConstraintScreenBinding((ConstraintLayout)view, image, button, subtitle, recyclerView, label1, label2, label3, close, selectAll);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ConstraintScreenBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // viewGroup is passed only for layout parameters, with attachToRoot false. When z is true,
        // the explicit addView attaches the view, which requires viewGroup to be non-null.
        final View view = layoutInflater.inflate(LayoutIds.constraintScreen, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
