/*
 * Binds a layout whose root is itself a TextView, so there are no children to look up and the root
 * is the only field.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public TextViewBinding(@NonNull TextView view) {
        this.root = view;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View view) {
        // Instead of an ID lookup, the only check is that the root is non-null. The cast to
        // TextView throws ClassCastException if the layout root is another class.
        if (view != null) {
            return new TextViewBinding((TextView)view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached and adds the view only when z is true; bind then wraps the inflated
        // TextView.
        final View view = layoutInflater.inflate(LayoutIds.textView, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
