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

        if(e().a() != null) {
            e().a().h();
        }

        // Runs after the e().a() call above, so that call happens before MainActivity starts.
        startActivity(new Intent().setClass(SplashScreen.this, MainActivity.class));
        finish();
    }
}
