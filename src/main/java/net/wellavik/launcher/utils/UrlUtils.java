package net.wellavik.launcher.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Window;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The legacy screens' URL and window helpers.
 */
public class UrlUtils {
    public static URL toUrl(String url) throws MalformedURLException {
        return new URL(url);
    }

    /** The headers the app's pages are loaded with: the app's own header (as on the HEAD request) and the referer. */
    public static Map<String, String> getHeaders(String referer) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-app-users-android", "2.3.3");
        if (referer != null) {
            headers.put("Referer", referer);
        }
        return headers;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getTitleBarHeight(Activity activity) {
        return activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
    }

    /** An asset's text, or "" when there is none. */
    public static String readAsset(AssetManager assets, String path) {
        try (InputStream in = assets.open(path); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
