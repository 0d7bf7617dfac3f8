package net.wellavik.launcher.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The answer to the HEAD request for a link the main screen was opened with: a redirect opens where it
 * leads, anything else (or no answer) opens the link itself, in the main screen's tabs.
 */
public class HeadRequestCallback implements Callback {
    final ApiManager apiManager;
    final String url;

    public HeadRequestCallback(ApiManager apiManager, String url) {
        this.apiManager = apiManager;
        this.url = url;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        open(url);
    }

    @Override
    public void onResponse(Response response) {
        String location = response.isRedirect() ? response.header("Location") : null;
        open(location != null ? location : url);
    }

    private void open(final String target) {
        if (AppState.mainActivity != null) {
            AppState.mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppState.mainActivity.openUrl(target);
                }
            });
        }
    }
}
