package net.wellavik.launcher.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;
import java.util.Random;

import net.wellavik.launcher.views.activities.MainActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import net.wellavik.launcher.R;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Kept in a field so the target stays referenced while the avatar loads; Picasso holds targets
     * only weakly, so a target held by a local alone could be collected before its callbacks fire.
     */
    private Target bitmapTarget;

    // Escapes a value so it can be placed inside a quoted JavaScript string literal
    private static String escapeJs(String s) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example it's becomes it\'s and a line break becomes the two
        // characters \n. Null comes back as null, which string concatenation then writes as the
        // text null.
        return s != null ? s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r") : s;
    }

    @Override
    public final void onMessageReceived(final String from, final Bundle bundle) {
        final String message;
        String idFirst = bundle.getString("I");
        if (idFirst != null && idFirst.compareTo("") != 0) {
            message = bundle.getString("message");
            String urlParam = bundle.getString("U");
            final String idSecond = bundle.getString("I");
            if (idSecond != null && idSecond.compareTo("") != 0) {
                final String resolvedUrl = ApiManager.resolveUrl(urlParam);
                // All of these must hold for the web-view route; a missing main activity or a URL
                // that does not contain ureq.php sends the message to the notification path.
                if (AppState.mainActivity != null && resolvedUrl != null && resolvedUrl.compareTo("") != 0 && resolvedUrl.contains("ureq.php")) {
                    // WebView must be used from the UI thread, so both the page check and the
                    // script call are posted there.
                    AppState.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Checks the page actually on screen at run time, not the pushed URL,
                            // so the callback only fires while the user is on a ureq.php page.
                            String currentUrl = AppState.mainActivity.getMainFragment().mWebview.getUrl();
                            if (currentUrl != null && currentUrl.contains("ureq.php")) {
                                // With message Hi, URL u and id 7 this builds
                                // common_app_notification_users_callback('Hi', 'u','7'); each
                                // value is escaped so quotes inside it cannot end the literal.
                                String s = "common_app_notification_users_callback('" +
                                        escapeJs(message) +
                                        "', '" + escapeJs(resolvedUrl) + "'," +
                                        "'" + escapeJs(idSecond) + "');";
                                AppState.mainActivity.getMainFragment().mWebview.executeJavascript(s);
                            } else {
                                // In this branch processMessage runs on the UI thread rather than
                                // on the service's thread.
                                processMessage(from, bundle);
                            }
                        }
                    });
                } else {
                    processMessage(from, bundle);
                }
            } else {
                processMessage(from, bundle);
            }
        } else {
            processMessage(from, bundle);
        }
    }

    /**
     * Called from onMessageReceived for every message that does not end in the web-view callback.
     */
    final void processMessage(String from, Bundle bundle) {
        final String title = bundle.getString("title");
        final String message = bundle.getString("message");
        final String urlHideBar = bundle.getString("U");
        final String avatarUrl = bundle.getString("A");
        String spFlag = bundle.getString("SP");
        // Stays null when SP is missing or empty; Boolean.valueOf yields true only for true in any
        // letter case, so any other text means false and leads to a notification.
        Boolean heartbeat = null;
        if (spFlag != null && !spFlag.isEmpty()) {
            heartbeat = Boolean.valueOf(spFlag);
        }

        Log.d("LauncherUsersAndroid", "From: " + from);
        Log.d("LauncherUsersAndroid", "Title: " + title);
        Log.d("LauncherUsersAndroid", "Message: " + message);
        Log.d("LauncherUsersAndroid", "UrlHideBar: " + urlHideBar);
        Log.d("LauncherUsersAndroid", "Avatar: " + avatarUrl);

        /* Discarding Appsflyer Uninstall Traking Tokens*/
        if (bundle == null || bundle.getString("af-uinstall-tracking") == null || bundle.getString("af-uinstall-tracking").compareTo("true") != 0) {

            Boolean foreground;
            // Asks for at most one task, the top one; the app counts as in front when that task's
            // top activity belongs to this package.
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) this.getSystemService("activity")).getRunningTasks(1);
            if (runningTasks.size() == 0 || getApplicationContext() == null) {
                foreground = false;
            } else {
                ComponentName foregroundActivity = runningTasks.get(0).topActivity;
                foreground = foregroundActivity != null && foregroundActivity.getPackageName().equals(getApplicationContext().getPackageName());
            }

            if (foreground && AppState.mainActivity != null) {
                Log.d("LauncherUsersAndroid", "Foreground");
                AppState.mainActivity.loadMenu(false);

            }

            // A heartbeat message never shows a notification; without a token saved by
            // RegistrationIntentService nothing is sent at all.
            if (heartbeat != null && heartbeat) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                String mToken = sharedPreferences.getString("sharedPreferencesToken", null);
                if (mToken != null) {
                    LayerService.init();
                    LayerService.api.heartbeat(mToken, "2.3.3",
                            new Callback() {
                                @Override
                                public void success(Object o, Response response) {
                                    Log.d("LauncherUsersAndroid", "success heartbeat");
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    Log.d("LauncherUsersAndroid", "failure heartbeat");
                                }
                            });
                }
            } else {
                // Without an avatar the notification goes out at once; with one it goes out from
                // the Picasso callbacks, without a large icon if the image fails to load.
                if (avatarUrl == null) {
                    sendNotification(title, message, urlHideBar, null);
                } else {
                    final Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            sendNotification(title, message, urlHideBar, bitmap);
                        }


                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            sendNotification(title, message, urlHideBar, null);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    bitmapTarget = target;

                    // Picasso requires into() to be called on the main thread, so the load is
                    // posted to the main looper.
                    Handler handler = new Handler(this.getApplicationContext().getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Picasso.with(MyGcmListenerService.this.getApplicationContext()).load(avatarUrl).into(target);
                        }
                    });
                }
            }
        }

    }

    private void sendNotification(String title, String message, String urlHideBar, Bitmap bitmap) {

        Intent intent = new Intent(this, MainActivity.class);
        // SINGLE_TOP lets a MainActivity already on top receive the intent instead of starting a
        // new instance; the URL extra carries the U value.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("URL", urlHideBar);
        int id = generateNotificationId();
        // The random id is used as the request code so pending intents of different notifications
        // stay separate; ONE_SHOT makes each one usable once.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.ic_stat_heart)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message));
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_accent));
        notificationBuilder = notificationBuilder.setAutoCancel(true)
                .setSound(defaultSound);

        // 1 is the value of the high-priority constant in NotificationCompat.
        notificationBuilder.setPriority(1);


        notificationBuilder = notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setContentIntent(pendingIntent);
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        }

        NotificationManager notificationManager = (NotificationManager) this.getSystemService("notification");
        // A second random id is drawn for the notification itself, so each message usually posts a
        // separate notification; a repeated id replaces the earlier one.
        notificationManager.notify(generateNotificationId(), notificationBuilder.build());
    }

    /**
     * nextInt(8999) gives 0 to 8998, so ids fall between 1000 and 9998.
     */
    private static int generateNotificationId() {

        return new Random().nextInt(8999) + 1000;
    }
}
