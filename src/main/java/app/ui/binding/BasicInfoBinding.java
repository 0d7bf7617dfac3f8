/*
 * Wraps a layout whose root is itself the one view callers need, so binding is a cast rather than
 * a search of children by id. inflate always detaches creation from attachment so that bind sees
 * the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.wellavik.planner.ui.views.basicinfoview.BasicInfoView;

import app.res.LayoutIds;

/**
 * The layout root is a single {@link BasicInfoView} element.
 */
public final class BasicInfoBinding implements ViewBinding {
    @NonNull
    public final BasicInfoView infoView;
    @NonNull
    public final BasicInfoView summaryView;

    public BasicInfoBinding(@NonNull BasicInfoView infoView, @NonNull BasicInfoView summaryView) {
        this.infoView = infoView;
        this.summaryView = summaryView;
    }

    @NonNull
    public static BasicInfoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a BasicInfoView fails here with ClassCastException; no child ids are
        // looked up.
        BasicInfoView view = (BasicInfoView) rootView;
        // infoView and summaryView receive the same object, so both fields and getRoot reach the
        // same view.
        return new BasicInfoBinding(view, view);
    }

    @NonNull
    public static BasicInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards means bind always gets
        // the inflated root. parent still supplies layout parameters when it is non-null.
        View root = inflater.inflate(LayoutIds.basicInfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public BasicInfoView getRoot() {
        return infoView;
    }
}
