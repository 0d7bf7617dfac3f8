/*
 * Binds an already inflated LinearLayout that holds a search text, a label text and a progress
 * bar. bind looks the three children up under the root in that order and throws for the first one
 * that is absent. Callers therefore get either a full binding or an exception naming the missing
 * id.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/**
 * Binds the vendor-team header row of RecyclerCardBinding: the search link, the hired-count label
 * and its progress bar. It only binds an existing view, since it has no inflate method.
 */
public final class FooterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView search;

    @NonNull
    public final TextView label;

    @NonNull
    public final ProgressBar progress;

    public FooterBinding(@NonNull LinearLayout rootView, @NonNull TextView search,
            @NonNull TextView label, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.search = search;
        this.label = label;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        // id follows the lookups, so after a break it names the view that was not found. With
        // search present and label missing, the message reports R.id.label.
        int id;
        missingId: {
            id = R.id.search;
            TextView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast requires the bound view to be a LinearLayout.
            return new FooterBinding((LinearLayout) rootView, search, label, progress);
        }
        // getResourceName gives the id's resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
