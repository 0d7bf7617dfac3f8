/*
 * inflate builds the entry_activity layout and hands its root to bind, which finds the loading
 * text view and wraps both. The root must be a FrameLayout, or the cast throws ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.wellavik.launcher.R;

/**
 * View binding for the entry (splash) screen: the loading text.
 */
public final class EntryBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView text;

    public EntryBinding(@NonNull FrameLayout root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static EntryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout_ attributes are dropped, so its size comes from
        // whatever container later holds it.
        return bind(inflater.inflate(R.layout.entry_activity, null, false));
    }

    @NonNull
    public static EntryBinding bind(@NonNull View rootView) {
        TextView text = rootView.findViewById(R.id.entry_loading_text);
        // A missing view fails at once, with the id's resource name in the message, rather than
        // leaving a null field.
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.entry_loading_text)));
        }
        return new EntryBinding((FrameLayout) rootView, text);
    }
}
