package net.wellavik.launcher.views.activities;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

import net.wellavik.launcher.utils.AppState;

/**
 * The legacy launcher's screens' base: sets the shared contexts when a screen opens, keeps the state a
 * restore hands back (the file being uploaded, its callbacks), the keyboard's height and a timer for the
 * screens' delayed work.
 */
public class BaseActivity extends AppCompatActivity {
    public DisplayMetrics displayMetrics;
    /** The saved state onCreate was given, or null. */
    public Bundle restoredState;
    public Uri fileUri;
    public String uploadType, uploadBeforeCallback, uploadErrorCallback;
    public int keyboardHeight, keyboardOffset;
    /** Set by a first back press until the double-press window ends. */
    public boolean exitPending;
    public final Timer scheduler = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.context = this;
        AppState.applicationContext = getApplicationContext();
        restoredState = savedInstanceState;
        displayMetrics = getResources().getDisplayMetrics();
    }

    /** How much of the root view the window's visible frame leaves out at the bottom (the keyboard). */
    public static int getRootHeight(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        return rootView.getRootView().getHeight() - visible.bottom;
    }

    public boolean isKeyboardVisible(int rootHeight) {
        return rootHeight > 0;
    }

    public boolean hasStatusBar() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The toolbar scroll hosts' range: the height the content view has. */
    public int getScrollRange() {
        return findViewById(android.R.id.content).getHeight();
    }
}
