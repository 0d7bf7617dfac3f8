/*
 * Binds the inbox home message header's counter text, new-message text and icon to typed fields.
 * The layout is inflated straight into a parent. bind then finds the three views by id and wraps
 * them together with that parent as root. If a view is missing, it fails with the first missing
 * id's resource name.
 */
package net.wellavik.planner.features.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.wellavik.launcher.R;

/** ViewBinding for `R.layout.view_inbox_home_message_header`: the messages counter and the new-message action. */
public final class ViewInboxHomeMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMessagesCounter;

  @NonNull
  public final TextView tvNewMessage;

  @NonNull
  public final ImageView ivNewMessage;

  private ViewInboxHomeMessageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMessagesCounter, @NonNull TextView tvNewMessage,
      @NonNull ImageView ivNewMessage) {
    this.rootView = rootView;
    this.tvMessagesCounter = tvMessagesCounter;
    this.tvNewMessage = tvNewMessage;
    this.ivNewMessage = ivNewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the header's views as children of the parent, which is also the binding's root. */
  @NonNull
  public static ViewInboxHomeMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attachment happens here in every case, and bind then casts parent to ConstraintLayout, so
    // the parent passed in must be a ConstraintLayout.
    inflater.inflate(R.layout.view_inbox_home_message_header, parent, true);
    return bind(parent);
  }

  @NonNull
  public static ViewInboxHomeMessageHeaderBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so a break leaves it holding the id that failed.
    int id;
    missingId: {
      id = R.id.tv_messages_counter;
      TextView tvMessagesCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagesCounter == null) {
        break missingId;
      }

      id = R.id.tv_new_message;
      TextView tvNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMessage == null) {
        break missingId;
      }

      id = R.id.iv_new_message;
      ImageView ivNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewMessage == null) {
        break missingId;
      }

      return new ViewInboxHomeMessageHeaderBinding((ConstraintLayout) rootView, tvMessagesCounter,
          tvNewMessage, ivNewMessage);
    }
    // For example, with tv_new_message missing, the first lookup succeeds and the second breaks,
    // so the message ends with that id's full resource name, package:id/tv_new_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
