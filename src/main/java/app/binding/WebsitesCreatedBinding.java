/*
 * Gives typed access to the views of the home_card_websites_created layout. inflate builds the
 * layout and hands its root to bind, which finds eight required children by id and stores them,
 * with the root, in final fields. bind fails fast, so a binding either holds every view or is
 * never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/**
 * Binding of the websites card's created state: title, subtitle, the copy/edit/share/url texts,
 * the thumbnail container and the panel behind the copy text.
 */
public final class WebsitesCreatedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final FrameLayout imageContainer;
    /**
     * This field is kept as a plain View, so the layout may use any view class for this id, and
     * bind applies no cast to it.
     */
    @NonNull
    public final View panelLayout;

    private WebsitesCreatedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
            @NonNull TextView sixthText, @NonNull TextView textSubtitle,
            @NonNull FrameLayout imageContainer, @NonNull View panelLayout) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.sixthText = sixthText;
        this.textSubtitle = textSubtitle;
        this.imageContainer = imageContainer;
        this.panelLayout = panelLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebsitesCreatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent without
        // attaching the view. Attaching, when requested, is a separate addView call, so parent
        // must be non-null in that case.
        View root = inflater.inflate(R.layout.home_card_websites_created, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebsitesCreatedBinding bind(@NonNull View rootView) {
        // The index order here must match the order the constructor call below casts by: slots 0
        // to 5 become TextViews, slot 6 the FrameLayout and slot 7 the plain panel View.
        // Reordering one side without the other causes a ClassCastException or swaps fields.
        int[] ids = {R.id.firstText, R.id.secondText, R.id.thirdText, R.id.fourthText,
                R.id.sixthText, R.id.textSubtitle, R.id.imageContainer, R.id.panelLayout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first id that is not found, so the message names only that id.
            // For example, if thirdText is absent, the exception names the thirdText resource even
            // when later ids are also missing.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new WebsitesCreatedBinding((ConstraintLayout) rootView, (TextView) views[0],
                (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
                (TextView) views[5], (FrameLayout) views[6], views[7]);
    }
}
