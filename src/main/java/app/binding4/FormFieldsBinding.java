/*
 * Gives typed access to the fields of a form laid out in a LinearLayout: three labels, a switcher,
 * a frame, a text input, an auto-complete field and two text views. bind walks the children in
 * declaration order, looking each one up by id. It either builds the binding from all ten views or
 * throws a NullPointerException naming the first id that was not found. The class holds no state
 * beyond these final references. It does not inflate a layout, so a caller must pass a root that
 * already contains the expected children.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

import net.wellavik.planner.ui.views.formlabel.FormLabelView;
import net.wellavik.planner.ui.views.formswitcher.FormSwitcherView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormFieldsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FormLabelView firstLabel;

    @NonNull
    public final FormLabelView secondLabel;

    @NonNull
    public final FormLabelView thirdLabel;

    @NonNull
    public final FormSwitcherView switcher;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextInputEditText inputEditText;

    @NonNull
    public final MaterialAutoCompleteTextView autoCompleteText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final AppCompatTextView emojiText;

    /**
     * Assignment only, with no lookups or checks. Field order mirrors the parameter order that
     * bind relies on, so reordering parameters without updating the call in bind would mix up the
     * three FormLabelView arguments without a compile error.
     */
    public FormFieldsBinding(@NonNull LinearLayout rootLayout, @NonNull FormLabelView firstLabel,
            @NonNull FormLabelView secondLabel, @NonNull FormLabelView thirdLabel,
            @NonNull FormSwitcherView switcher, @NonNull FrameLayout frameLayout,
            @NonNull TextInputEditText inputEditText,
            @NonNull MaterialAutoCompleteTextView autoCompleteText, @NonNull TextView textView,
            @NonNull AppCompatTextView emojiText) {
        this.rootLayout = rootLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.switcher = switcher;
        this.frameLayout = frameLayout;
        this.inputEditText = inputEditText;
        this.autoCompleteText = autoCompleteText;
        this.textView = textView;
        this.emojiText = emojiText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind cast from its argument, not a newly found view.
        return rootLayout;
    }

    @NonNull
    public static FormFieldsBinding bind(@NonNull View rootLayout) {
        // Leaving the block means the view with the current id was not found.
        int id;
        // Each step overwrites id before searching, so after a break the variable names exactly
        // the view that was missing. For example, if only emojiText is absent, all eight earlier
        // lookups succeed and the message reports ResourceIds.emojiText.
        missingId: {
            id = ResourceIds.firstLabel;
            FormLabelView firstLabel = ViewBindings.findChildViewById(rootLayout, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ResourceIds.secondLabel;
            FormLabelView secondLabel = ViewBindings.findChildViewById(rootLayout, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ResourceIds.thirdLabel;
            FormLabelView thirdLabel = ViewBindings.findChildViewById(rootLayout, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = ResourceIds.switcher;
            FormSwitcherView switcher = ViewBindings.findChildViewById(rootLayout, id);
            if (switcher == null) {
                break missingId;
            }

            id = ResourceIds.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootLayout, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ResourceIds.inputEditText;
            TextInputEditText inputEditText = ViewBindings.findChildViewById(rootLayout, id);
            if (inputEditText == null) {
                break missingId;
            }

            id = ResourceIds.autoCompleteText;
            MaterialAutoCompleteTextView autoCompleteText = ViewBindings.findChildViewById(rootLayout, id);
            if (autoCompleteText == null) {
                break missingId;
            }

            // The textView field is found under ResourceIds.formTextView, not under an id named
            // after the field, so renaming one does not change the other.
            id = ResourceIds.formTextView;
            TextView textView = ViewBindings.findChildViewById(rootLayout, id);
            if (textView == null) {
                break missingId;
            }

            id = ResourceIds.emojiText;
            AppCompatTextView emojiText = ViewBindings.findChildViewById(rootLayout, id);
            if (emojiText == null) {
                break missingId;
            }

            // The cast succeeds only when the root is a LinearLayout. Otherwise ClassCastException
            // is thrown after every child lookup has already succeeded.
            return new FormFieldsBinding((LinearLayout) rootLayout, firstLabel, secondLabel,
                    thirdLabel, switcher, frameLayout, inputEditText, autoCompleteText, textView,
                    emojiText);
        }
        // The name comes from the resources of the passed root. An id those resources do not know
        // makes getResourceName throw Resources.NotFoundException rather than the
        // NullPointerException below.
        String missingId = rootLayout.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
