package net.wellavik.launcher.views.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards straight to MainActivity and finishes, so this screen never stays on the back stack.
 */
public class SplashScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Runs after the action bar is hidden above, so that call happens before MainActivity starts.
        startActivity(new Intent().setClass(SplashScreen.this, MainActivity.class));
        finish();
    }
}
