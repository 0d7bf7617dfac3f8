/*
 * Binds a LinearLayout form made of a bottom label, a subtitle, an edit field, a divider, an icon,
 * a top label and a value text, one final field each. inflate builds it from LayoutIds.editForm
 * and passes the root to bind. bind finds the seven children in constructor order and either
 * returns the binding or throws with the name of the first id not found. The binding only holds
 * references; it sets no text and adds no listeners.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView topLabel;

  @NonNull
  public final AppCompatTextView value;

  public EditFormBinding(@NonNull LinearLayout root, @NonNull TextView bottomLabel,
      @NonNull TextView subtitleView, @NonNull AppCompatEditText input,
      @NonNull View line, @NonNull ImageView rightIcon, @NonNull TextView topLabel,
      @NonNull AppCompatTextView value) {
    this.root = root;
    this.bottomLabel = bottomLabel;
    this.subtitleView = subtitleView;
    this.input = input;
    this.line = line;
    this.rightIcon = rightIcon;
    this.topLabel = topLabel;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout parameters; when attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.editForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Field names do not match the ids: bottomLabel comes from ViewIds.formTitle, topLabel from
      // ViewIds.formLabel, line from ViewIds.formDivider and value from ViewIds.formEmojiText, so
      // go by the id when changing the layout.
      id = ViewIds.formTitle;
      TextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = ViewIds.formSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.inputField;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds.formDivider;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.formIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.formLabel;
      TextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      id = ViewIds.formEmojiText;
      AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException after all seven lookups have succeeded.
      return new EditFormBinding((LinearLayout) rootView, bottomLabel, subtitleView, input,
          line, rightIcon, topLabel, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
