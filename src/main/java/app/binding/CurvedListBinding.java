/*
 * Binds the curved-list layout: a LinearLayout root with an image, a CurvedView, a RecyclerView
 * and a text view below it. inflate creates the tree from DimenRes.curved_list and optionally
 * attaches it, then bind looks up the four children in that fixed order. If every lookup succeeds
 * it builds the binding; otherwise it throws an exception naming the first id that could not be
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.wellavik.launcher.presentation.base.widget.CurvedView;

import app.gesture.DimenRes;
import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CurvedListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CurvedView list;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView textView7;

    public CurvedListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull CurvedView list, @NonNull RecyclerView recycler,
            @NonNull TextView textView7) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.list = list;
        this.recycler = recycler;
        this.textView7 = textView7;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CurvedListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater returns the LinearLayout root rather than the parent;
        // the addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(DimenRes.curved_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CurvedListBinding bind(@NonNull View rootView) {
        // Every lookup assigns id before searching, so when the labeled block is left early the
        // message names the child that failed; a layout missing both recycler and textView7
        // reports recycler.
        int id;
        missingId: {
            id = ViewIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.list;
            // The declared type drives the cast, so a view under the list id that is not a
            // CurvedView throws ClassCastException instead of the missing-view message.
            CurvedView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = ViewIds.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // LinearLayout.
            return new CurvedListBinding((LinearLayout) rootView, imageView, list, recycler,
                    textView7);
        }
        // Only reached through a break; getResourceName gives the readable name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
