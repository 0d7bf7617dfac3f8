/*
 * Checks under Robolectric that a TkwwWebView prepared with a TkwwWebViewConfig passes its
 * TkPlannerType's first value, "1.2.3", as the x-tk-app-users-android header on a later loadUrl;
 * the shadow web view records the last URL and headers for the assertions.
 */
package com.bravatec.android.lib.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A prepared TkwwWebView loads its URL with the headers of its web view type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TkwwWebViewTest {

    @Test
    public void loadsUrlWithTypeHeaders() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the secure ANDROID_ID setting a value before the web view is built and prepared.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        TkwwWebView webView = new TkwwWebView(app);
        // prepare runs before loadUrl, so the load at the next step already carries the type's
        // headers.
        webView.prepare(new TkwwWebViewConfig(
                "https://planner.test/",
                new TkPlannerType("1.2.3", "androidAppTKPlannerProxy", true),
                new TkwwWebViewConfig.Settings(),
                new TkwwWebViewConfig.WebViewClient(),
                new TkwwWebViewConfig.WebChromeClient()), null);

        webView.loadUrl("https://planner.test/checklist");

        assertEquals("https://planner.test/checklist", shadowOf(webView).getLastLoadedUrl());
        assertEquals("1.2.3", shadowOf(webView).getLastAdditionalHttpHeaders().get("x-tk-app-users-android"));
    }
}
