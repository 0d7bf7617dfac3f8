/*
 * Binds an accommodation banner. Its LinearLayout root holds title and description text, a zip
 * code field, check-in and check-out inputs of the BannerInputLayout type, and a submit text view.
 * inflate creates the layout and passes it to bind. bind searches for the six children in that
 * order and returns a binding only when every one is found; otherwise it throws, naming the first
 * missing ID. The root is private, so callers reach it only through getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.checklist.res.Id;
import app.checklist.res.Layout;

/**
 * Binds the views of the bannerAccommodation layout; all are required.
 */
public final class BannerAccommodationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final EditText zipCode;
    @NonNull
    public final net.wellavik.planner.multi.checklist.presentation.views.BannerInputLayout checkIn;
    @NonNull
    public final net.wellavik.planner.multi.checklist.presentation.views.BannerInputLayout checkOut;
    @NonNull
    public final TextView tvAccommodationSubmit;

    private BannerAccommodationBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull EditText zipCode, @NonNull net.wellavik.planner.multi.checklist.presentation.views.BannerInputLayout checkIn, @NonNull net.wellavik.planner.multi.checklist.presentation.views.BannerInputLayout checkOut, @NonNull TextView tvAccommodationSubmit) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.zipCode = zipCode;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.tvAccommodationSubmit = tvAccommodationSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerAccommodationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters while attachToRoot stays false. The explicit
        // addView below attaches the view only when attachToParent is true, and a null parent then
        // throws.
        View root = inflater.inflate(Layout.bannerAccommodation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerAccommodationBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id comes before its lookup, so a break leaves id at the missing view.
        // For example, a missing checkOut makes the message name Id.checkOut even though title
        // through checkIn were found.
        missingId: {
            id = Id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = Id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = Id.zipCode;
            EditText zipCode = ViewBindings.findChildViewById(rootView, id);
            if (zipCode == null) {
                break missingId;
            }
            id = Id.checkIn;
            // The found view is cast to the declared type on assignment, so the view with this ID
            // must be a BannerInputLayout. A view of another class fails here with a
            // ClassCastException rather than with the missing-view error.
            net.wellavik.planner.multi.checklist.presentation.views.BannerInputLayout checkIn = ViewBindings.findChildViewById(rootView, id);
            if (checkIn == null) {
                break missingId;
            }
            id = Id.checkOut;
            net.wellavik.planner.multi.checklist.presentation.views.BannerInputLayout checkOut = ViewBindings.findChildViewById(rootView, id);
            if (checkOut == null) {
                break missingId;
            }
            id = Id.tvAccommodationSubmit;
            TextView tvAccommodationSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvAccommodationSubmit == null) {
                break missingId;
            }
            return new BannerAccommodationBinding((LinearLayout) rootView, title, description, zipCode, checkIn, checkOut, tvAccommodationSubmit);
        }
        // getResourceName turns the numeric ID back into its resource name for the message. An ID
        // unknown to the resources makes it throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
