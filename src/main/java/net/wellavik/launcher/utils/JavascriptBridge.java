package net.wellavik.launcher.utils;

import android.webkit.JavascriptInterface;

import net.wellavik.launcher.views.fragments.WebViewFragment;

/**
 * What a tab's pages call as androidAppUsersProxy: whether their session is signed in (the UC cookie).
 */
public class JavascriptBridge {
    final int position;
    final WebViewFragment fragment;

    public JavascriptBridge(int position, WebViewFragment fragment) {
        this.position = position;
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void isLogged(String logged) {
        if (AppState.user != null) {
            AppState.user.setIsLogged("true".equals(logged));
        }
    }
}
