/*
 * Gives typed access to a loading row: a LinearLayout root with a ProgressBar and a label. bind
 * looks up the progress bar, then the label from ViewIds.loadingLabel, and fails on the first one
 * absent. There is no inflate method, so the root must come from elsewhere.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class LoadingRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The progress bar comes before the label here, matching lookup order rather than field order.
     */
    public LoadingRowBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingRowBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // id holds the id being searched, so a missing progress bar is reported without the label
        // ever being searched.
        missingId: {
            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.loadingLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new LoadingRowBinding((LinearLayout) rootView, progressBar, label);
        }
        // The missing id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
