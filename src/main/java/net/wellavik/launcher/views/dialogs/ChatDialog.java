package net.wellavik.launcher.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The pusher's chat: a dialog over the main screen with the chat page in a web view.
 */
public class ChatDialog extends Dialog {
    public final WebView webView;

    public ChatDialog(Activity activity) {
        super(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Fits the dialog above the keyboard. */
    public void setDialogHeight(int height) {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
}
