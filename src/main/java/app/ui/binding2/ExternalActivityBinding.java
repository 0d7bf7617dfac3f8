/*
 * Gives the external page screen's toolbar, progress bar, web view and three navigation buttons as
 * typed fields of one binding. inflate builds the layout without a parent and passes the result to
 * bind, which looks up each child under the root and throws if any is absent. Since the
 * constructor is private, only inflate and bind create instances.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.res2.LayoutIds;
import app.res2.ViewIds;

/**
 * Binds the external page screen: toolbar, load progress, the web view and its back, forward and
 * refresh buttons.
 */
public final class ExternalActivityBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final ProgressBar progress;
    @NonNull public final WebView webView;
    @NonNull public final ImageButton back;
    @NonNull public final ImageButton forward;
    @NonNull public final ImageButton refresh;

    private ExternalActivityBinding(@NonNull LinearLayout root, @NonNull MaterialToolbar toolbar,
            @NonNull ProgressBar progress, @NonNull WebView webView, @NonNull ImageButton back,
            @NonNull ImageButton forward, @NonNull ImageButton refresh) {
        this.root = root;
        this.toolbar = toolbar;
        this.progress = progress;
        this.webView = webView;
        this.back = back;
        this.forward = forward;
        this.refresh = refresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExternalActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and is not attached
        // anywhere, so the caller decides where it goes.
        return bind(inflater.inflate(LayoutIds.externalActivity, null, false));
    }

    @NonNull
    public static ExternalActivityBinding bind(@NonNull View rootView) {
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, ViewIds.toolbar);
        ProgressBar progress = ViewBindings.findChildViewById(rootView, ViewIds.progress);
        WebView webView = ViewBindings.findChildViewById(rootView, ViewIds.webView);
        ImageButton back = ViewBindings.findChildViewById(rootView, ViewIds.externalBack);
        ImageButton forward = ViewBindings.findChildViewById(rootView, ViewIds.externalForward);
        ImageButton refresh = ViewBindings.findChildViewById(rootView, ViewIds.externalRefresh);
        // All six lookups run before this single check, so the message does not say which view is
        // missing, unlike bindings that track the failing id.
        if (toolbar == null || progress == null || webView == null || back == null || forward == null || refresh == null) {
            throw new NullPointerException("Missing required view in external_activity");
        }
        // The cast assumes the layout's root is a LinearLayout; any other root throws
        // ClassCastException here.
        return new ExternalActivityBinding((LinearLayout) rootView, toolbar, progress, webView, back, forward, refresh);
    }
}
