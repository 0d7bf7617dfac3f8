/*
 * Binds a shortcuts block with a LinearLayout root to four image-and-text tiles plus a label. bind
 * finds the tiles first, in order, then the label, and builds the binding only when all five
 * exist. ScreenContentBinding calls it for its shortcut section.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Id;
import net.wellavik.planner.ui.views.simpleimagetext.SimpleImageTextView;

public final class ShortcutsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    /**
     * The four shortcut fields each come from a separate lookup by their own id, with no array or
     * index. Adding a tile therefore means adding a field, a constructor argument and a lookup.
     */
    @NonNull
    public final SimpleImageTextView firstShortcut;
    @NonNull
    public final SimpleImageTextView secondShortcut;
    @NonNull
    public final SimpleImageTextView thirdShortcut;
    @NonNull
    public final SimpleImageTextView fourthShortcut;
    @NonNull
    public final TextView labelText;

    public ShortcutsBinding(@NonNull LinearLayout root, @NonNull SimpleImageTextView first, @NonNull SimpleImageTextView second, @NonNull SimpleImageTextView third, @NonNull SimpleImageTextView fourth, @NonNull TextView label) {
        this.root = root;
        this.firstShortcut = first;
        this.secondShortcut = second;
        this.thirdShortcut = third;
        this.fourthShortcut = fourth;
        this.labelText = label;
    }

    @NonNull
    public static ShortcutsBinding bind(@NonNull View view) {
        // A null at any step skips the rest. With the third tile missing, viewId is
        // Id.thirdShortcut at the throw, and the fourth tile and the label are never searched.
        int viewId = Id.firstShortcut;
        SimpleImageTextView firstShortcut = (SimpleImageTextView) ViewBindings.findChildViewById(view, viewId);
        if (firstShortcut != null) {
            viewId = Id.secondShortcut;
            SimpleImageTextView secondShortcut = (SimpleImageTextView) ViewBindings.findChildViewById(view, viewId);
            if (secondShortcut != null) {
                viewId = Id.thirdShortcut;
                SimpleImageTextView thirdShortcut = (SimpleImageTextView) ViewBindings.findChildViewById(view, viewId);
                if (thirdShortcut != null) {
                    viewId = Id.fourthShortcut;
                    SimpleImageTextView fourthShortcut = (SimpleImageTextView) ViewBindings.findChildViewById(view, viewId);
                    if (fourthShortcut != null) {
                        viewId = Id.shortcutsLabelText;
                        TextView labelText = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (labelText != null) {
                            // The LinearLayout cast comes last, so a wrong root type surfaces only
                            // after all five children are found.
                            return new ShortcutsBinding((LinearLayout) view, firstShortcut, secondShortcut, thirdShortcut, fourthShortcut, labelText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
