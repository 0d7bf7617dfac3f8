/*
 * Fetches the image at the url when run, decodes it, and hands the bitmap to the pusher's
 * setAvatar on the main looper, which is where the avatar button is changed and shown. A failed
 * read is logged and leaves the button as it was.
 */
package net.wellavik.launcher.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a pusher menu item's avatar (off the main thread) and shows it on the pusher's button.
 */
public class AvatarLoader implements Runnable {
    final PusherHelper pusherHelper;
    final String url;

    public AvatarLoader(PusherHelper pusherHelper, String url) {
        this.pusherHelper = pusherHelper;
        this.url = url;
    }

    @Override
    public void run() {
        try (InputStream in = new URL(url).openStream()) {
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            // A stream that is not a decodable image gives null, and then nothing is posted.
            if (bitmap != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        pusherHelper.setAvatar(bitmap);
                    }
                });
            }
        } catch (IOException e) {
            Log.e("LauncherUsersAndroid", "avatar " + url, e);
        }
    }
}
