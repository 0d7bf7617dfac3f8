/*
 * Wraps a layout made of one GPDropDown that is both the root and the only exposed view; inflate
 * builds it from Layout.dropDown and then binds it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;

import app.res.Layout;

public final class DropDownBinding implements ViewBinding {
    @NonNull
    public final GPDropDown rootView;
    @NonNull
    public final GPDropDown firstDropDown;

    public DropDownBinding(@NonNull GPDropDown root, @NonNull GPDropDown first) {
        this.rootView = root;
        this.firstDropDown = first;
    }

    @NonNull
    public static DropDownBinding bind(@NonNull View view) {
        // bind does no child lookups, so a null argument is the only failure it reports itself; a
        // view of another type fails at the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The root view is itself the drop-down
        GPDropDown dropDown = (GPDropDown) view;
        return new DropDownBinding(dropDown, dropDown);
    }

    @NonNull
    public static DropDownBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still lets parent supply layout parameters. The root is then
        // added by hand, which requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(Layout.dropDown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public GPDropDown getRoot() {
        return rootView;
    }
}
