package net.wellavik.launcher.helpers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import net.wellavik.launcher.views.dialogs.ChatDialog;

/**
 * The main screen's pusher: the chat a menu item opens, over the page, with its avatar button to open it
 * again.
 */
public class PusherHelper {
    public interface PusherListener {
        Resources getSafeResources();

        DisplayMetrics getDisplayMetrics2();

        boolean isInBackground();

        boolean isPanelExpanded();

        SlidingUpPanelLayout.PanelState getPanelState();

        ChatDialog getChatDialog();

        ChatDialog createChatDialog();
    }

    /** Set by a pusher menu item; the avatar button opens the chat only then. */
    public boolean pusherRequested;
    final PusherListener listener;
    final BubbleTextView bubble;
    final RoundedImageView avatar;
    final TextView badge;

    public PusherHelper(PusherListener listener, BubbleTextView bubble, RoundedImageView avatar, TextView badge) {
        this.listener = listener;
        this.bubble = bubble;
        this.avatar = avatar;
        this.badge = badge;
    }

    /** Opens the chat on the link, or as it was when the link is null. */
    public void open(String link) {
        if (listener.isInBackground()) {
            return;
        }
        ChatDialog dialog = listener.getChatDialog() != null ? listener.getChatDialog() : listener.createChatDialog();
        if (link != null) {
            dialog.loadUrl(link);
        }
        dialog.show();
        bubble.setVisibility(View.GONE);
        badge.setVisibility(View.GONE);
    }

    public void dismiss() {
        if (isShown()) {
            listener.getChatDialog().dismiss();
        }
    }

    public boolean isShown() {
        return listener.getChatDialog() != null && listener.getChatDialog().isShowing();
    }

    public void setAvatar(Bitmap bitmap) {
        avatar.setImageBitmap(bitmap);
        avatar.setVisibility(View.VISIBLE);
    }
}
