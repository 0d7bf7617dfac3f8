/*
 * Gives typed access to the tools-card header layout: a ConstraintLayout root with an icon and two
 * text views. inflate builds it from DimenRes.item_tools_card_header and optionally adds it to a
 * parent before calling bind, which finds the three children in order and either returns the
 * binding or throws naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.gesture.DimenRes;
import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CardHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    public CardHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the layout root is returned; the addView step below requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(DimenRes.item_tools_card_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id first, so on a break id names the child that was not found; if
        // subtitle and title are both absent, only subtitle is reported.
        missingId: {
            id = ViewIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new CardHeaderBinding((ConstraintLayout) rootView, iconImage, subtitle, title);
        }
        // Only reached through a break; getResourceName gives the readable name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
