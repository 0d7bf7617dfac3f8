/*
 * Gives typed access to the event detail sheet's two AvatarViews and five TextViews under a
 * LinearLayout root. inflate builds the sheet layout and calls bind. bind walks the children in a
 * fixed order and throws for the first one that is absent, so a bound instance exists only when
 * all seven were found. The public constructor stores whatever it is given, without checks.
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

/**
 * Holds the event detail sheet layout: the couple's avatars, the wedding name, date, venue,
 * website and edit profile views.
 */
public final class EventDetailBottomSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AvatarView userAvatarView;
    @NonNull
    public final AvatarView partnerAvatarView;
    @NonNull
    public final TextView weddingNameView;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView venue;
    @NonNull
    public final TextView website;
    @NonNull
    public final TextView editProfileView;

    /**
     * The parameters map in order: view is the root, view2 and view3 are the user and partner
     * avatars, and view4 to view8 are the wedding name, date, venue, website and edit profile
     * texts.
     */
    public EventDetailBottomSheetBinding(@NonNull LinearLayout view, @NonNull AvatarView view2, @NonNull AvatarView view3,
            @NonNull TextView view4, @NonNull TextView view5, @NonNull TextView view6, @NonNull TextView view7,
            @NonNull TextView view8) {
        this.root = view;
        this.userAvatarView = view2;
        this.partnerAvatarView = view3;
        this.weddingNameView = view4;
        this.date = view5;
        this.venue = view6;
        this.website = view7;
        this.editProfileView = view8;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EventDetailBottomSheetBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress; a break leaves it at the id that returned null.
        int id;
        // All children are required. A missing one is reported by its resource name below.
        findViews: {
            // The lookup order is user avatar, partner avatar, wedding name, date, venue, website,
            // then edit profile. If date and venue are both missing, only date is reported.
            id = ViewIds.userAvatarView;
            // The cast adds nothing to the generic result, but a view of another class under this
            // id throws ClassCastException rather than being skipped.
            final AvatarView userAvatarView = (AvatarView)ViewBindings.findChildViewById(view, id);
            if (userAvatarView == null) {
                break findViews;
            }
            id = ViewIds.partnerAvatarView;
            final AvatarView partnerAvatarView = (AvatarView)ViewBindings.findChildViewById(view, id);
            if (partnerAvatarView == null) {
                break findViews;
            }
            id = ViewIds.weddingNameView;
            final TextView weddingNameView = (TextView)ViewBindings.findChildViewById(view, id);
            if (weddingNameView == null) {
                break findViews;
            }
            id = ViewIds.date;
            final TextView date = (TextView)ViewBindings.findChildViewById(view, id);
            if (date == null) {
                break findViews;
            }
            id = ViewIds.venue;
            final TextView venue = (TextView)ViewBindings.findChildViewById(view, id);
            if (venue == null) {
                break findViews;
            }
            id = ViewIds.website;
            final TextView website = (TextView)ViewBindings.findChildViewById(view, id);
            if (website == null) {
                break findViews;
            }
            id = ViewIds.editProfileView;
            final TextView editProfileView = (TextView)ViewBindings.findChildViewById(view, id);
            if (editProfileView == null) {
                break findViews;
            }
            // The root cast requires the sheet layout's root to be a LinearLayout.
            return new EventDetailBottomSheetBinding((LinearLayout)view, userAvatarView, partnerAvatarView,
                    weddingNameView, date, venue, website, editProfileView);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EventDetailBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // z is the attach flag: the view is inflated without attaching and added to viewGroup only
        // when z is true, which needs a non-null viewGroup.
        final View view = layoutInflater.inflate(LayoutIds.eventDetailBottomSheet, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
