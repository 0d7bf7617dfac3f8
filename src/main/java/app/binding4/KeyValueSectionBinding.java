/*
 * Binds a LinearLayout section made of a switcher, four key-value views, four rows and a divider.
 * bind resolves the eleven children one at a time by id and breaks out on the first null. It then
 * reports that id by its resource name, or it passes every view and the cast root to the
 * constructor. The resulting object only exposes these references through public final fields and
 * getRoot. It needs a root already built from the matching layout.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import net.wellavik.planner.ui.views.formswitcher.FormSwitcherView;
import net.wellavik.planner.ui.views.keyvaluehorizontal.KeyValueHorizontalView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances keep references but never change them. The views themselves stay mutable through these
 * fields.
 */
public final class KeyValueSectionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FormSwitcherView switcher;

    @NonNull
    public final KeyValueHorizontalView firstKeyValue;

    @NonNull
    public final KeyValueHorizontalView secondKeyValue;

    @NonNull
    public final KeyValueHorizontalView thirdKeyValue;

    @NonNull
    public final KeyValueHorizontalView fourthKeyValue;

    /**
     * The four row layouts are separate fields from the four key-value views. Each is found by its
     * own id, so a caller can hide a whole row or just its value independently.
     */
    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final LinearLayout fourthRow;

    /**
     * Declared as plain View, so any view type carrying this id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    public KeyValueSectionBinding(@NonNull LinearLayout rootLayout,
            @NonNull FormSwitcherView switcher, @NonNull KeyValueHorizontalView firstKeyValue,
            @NonNull KeyValueHorizontalView secondKeyValue,
            @NonNull KeyValueHorizontalView thirdKeyValue,
            @NonNull KeyValueHorizontalView fourthKeyValue, @NonNull LinearLayout firstRow,
            @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
            @NonNull LinearLayout fourthRow, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.switcher = switcher;
        this.firstKeyValue = firstKeyValue;
        this.secondKeyValue = secondKeyValue;
        this.thirdKeyValue = thirdKeyValue;
        this.fourthKeyValue = fourthKeyValue;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind cast from its argument.
        return rootLayout;
    }

    @NonNull
    public static KeyValueSectionBinding bind(@NonNull View rootView) {
        // Leaving the block means the view with the current id was not found.
        int id;
        // The order of the lookups decides which id the exception reports when several are
        // missing. With thirdKeyValue and divider both absent, the break happens at thirdKeyValue
        // and divider is never searched.
        missingId: {
            // The switcher is found under ResourceIds.sectionSwitcher, which is a different id
            // constant from the one FormFieldsBinding uses for its switcher.
            id = ResourceIds.sectionSwitcher;
            FormSwitcherView switcher = ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }

            id = ResourceIds.firstKeyValue;
            KeyValueHorizontalView firstKeyValue = ViewBindings.findChildViewById(rootView, id);
            if (firstKeyValue == null) {
                break missingId;
            }

            id = ResourceIds.secondKeyValue;
            KeyValueHorizontalView secondKeyValue = ViewBindings.findChildViewById(rootView, id);
            if (secondKeyValue == null) {
                break missingId;
            }

            id = ResourceIds.thirdKeyValue;
            KeyValueHorizontalView thirdKeyValue = ViewBindings.findChildViewById(rootView, id);
            if (thirdKeyValue == null) {
                break missingId;
            }

            id = ResourceIds.fourthKeyValue;
            KeyValueHorizontalView fourthKeyValue = ViewBindings.findChildViewById(rootView, id);
            if (fourthKeyValue == null) {
                break missingId;
            }

            id = ResourceIds.firstRow;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = ResourceIds.secondRow;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = ResourceIds.thirdRow;
            LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = ResourceIds.fourthRow;
            LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
            if (fourthRow == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root. A different root type throws
            // ClassCastException even after all children were found.
            return new KeyValueSectionBinding((LinearLayout) rootView, switcher, firstKeyValue,
                    secondKeyValue, thirdKeyValue, fourthKeyValue, firstRow, secondRow, thirdRow,
                    fourthRow, divider);
        }
        // id keeps the value of the failed step. getResourceName throws
        // Resources.NotFoundException if the root's resources do not know it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
