/*
 * Binds a checklist row whose root is a LinearLayout to eight children: a check view, a content
 * ConstraintLayout, a nested row section and five text views. bind finds each child by id in a
 * fixed order and passes the row-section view to CheckViewBinding.bind. It builds the binding only
 * after all eight lookups succeed. The constructor and fields simply carry those references, and
 * getRoot returns the LinearLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Id;
import app.ui.binding2.CheckViewBinding;
import net.wellavik.planner.ui.views.check.CheckView;

public final class CheckListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final CheckView checkView;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * A nested binding rather than a view. Its views are reached through this object, which bind
     * builds from the child found under Id.rowSection.
     */
    @NonNull
    public final CheckViewBinding rowSection;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView statusText;

    public CheckListItemBinding(@NonNull LinearLayout root, @NonNull CheckView checkView, @NonNull ConstraintLayout contentLayout, @NonNull CheckViewBinding rowSection, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView dateText, @NonNull TextView statusText) {
        this.rootLayout = root;
        this.checkView = checkView;
        this.contentLayout = contentLayout;
        this.rowSection = rowSection;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    @NonNull
    public static CheckListItemBinding bind(@NonNull View view) {
        // Lookups run in the same order the fields are declared. Each one sets viewId first, so
        // the throw can name whichever child was missing.
        int viewId = Id.checkView;
        CheckView checkView = (CheckView) ViewBindings.findChildViewById(view, viewId);
        if (checkView != null) {
            viewId = Id.itemContentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
            if (contentLayout != null) {
                viewId = Id.rowSection;
                View rowView = ViewBindings.findChildViewById(view, viewId);
                if (rowView != null) {
                    // The nested bind runs as soon as its container is found, before the remaining
                    // text views are searched. Any exception it throws therefore propagates ahead
                    // of a missing-view error for a later id here.
                    CheckViewBinding rowSection = CheckViewBinding.bind(rowView);
                    viewId = Id.itemTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (titleText != null) {
                        viewId = Id.itemSubtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (subtitleText != null) {
                            viewId = Id.priceText;
                            TextView priceText = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (priceText != null) {
                                viewId = Id.dateText;
                                TextView dateText = (TextView) ViewBindings.findChildViewById(view, viewId);
                                if (dateText != null) {
                                    viewId = Id.titleText;
                                    TextView statusText = (TextView) ViewBindings.findChildViewById(view, viewId);
                                    if (statusText != null) {
                                        // The cast to LinearLayout happens only here, after every
                                        // child is found, so a root of another type fails with
                                        // ClassCastException at this point.
                                        return new CheckListItemBinding((LinearLayout) view, checkView, contentLayout, rowSection, titleText, subtitleText, priceText, dateText, statusText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and viewId then holds that lookup's id. For
        // example, if the price text is the first missing view, viewId is Id.priceText.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
