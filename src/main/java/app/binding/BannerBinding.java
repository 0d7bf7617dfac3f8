/*
 * Holds direct references to the four child views of a banner layout whose root is a
 * RelativeLayout, so callers reach them without repeated lookups. inflate builds the view tree and
 * hands it to bind, which finds each child by ID and throws as soon as one is absent. The
 * resulting fields never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import app.gesture.DimenRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BannerBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RelativeLayout rootView;

    public BannerBinding(@NonNull RelativeLayout rootView,
                          @NonNull AppCompatButton actionButton,
                          @NonNull TextView titleView,
                          @NonNull TextView subtitleView,
                          @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        int id = ViewIds.bannerButton;
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.bannerTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = ViewIds.bannerSubtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    id = ViewIds.bannerImage;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {

                        return new BannerBinding(
                                (RelativeLayout) rootView,
                                actionButton,
                                titleView,
                                subtitleView,
                                imageView
                        );
                    }
                }
            }
        }
        // getResourceName turns the numeric ID back into its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(DimenRes.banner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
