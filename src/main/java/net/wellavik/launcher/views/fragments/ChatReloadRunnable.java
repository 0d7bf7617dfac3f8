package net.wellavik.launcher.views.fragments;

/**
 * Reloads the pusher chat of a tab's page once the keyboard closes.
 */
public final class ChatReloadRunnable implements Runnable {
    final WebViewFragment fragment;

    public ChatReloadRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mWebview.executeJavascript("try {mobile_appusers_reloadPusherChat();} catch(err) {}");
    }
}
