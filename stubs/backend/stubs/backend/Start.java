/*
 * The start command (see README): runs the app as Android starts it, under Robolectric, with the backend
 * stand-in on this machine: the manifest's Application, then its launcher activity, printing each screen
 * it reaches. Not a test: surefire runs it only when asked for by name (-Dtest=Start).
 */
package stubs.backend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.koin.java.KoinJavaComponent;
import com.bravatec.android.lib.preferences.providers.PreferencesProvider;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        try (Backend backend = Backend.start().pointAppHere()) {
            Application application = RuntimeEnvironment.getApplication();
            System.out.println("backend stand-in at " + backend.address() + ", application " + application.getClass().getName());
            // The Facebook app's ids are set per build (empty in the resources); the start gives the
            // sign-in SDK its own, as the tests do, so the onboarding's Facebook button can be built.
            FacebookSdk.setApplicationId(System.getProperty("planner.facebook.app.id", "1234567890"));
            FacebookSdk.setClientToken(System.getProperty("planner.facebook.client.token", "start-client-token"));
            FacebookSdk.sdkInitialize(application);
            // Stripe's publishable key is set per build as well (empty): the start gives a placeholder, which Stripe
            // refuses (or can't reach), so the inbox's payment sheet opens and reports its error; nothing is paid.
            System.setProperty("planner.stripe.key", System.getProperty("planner.stripe.key", "pk_test_planner_start"));
            // -Dplanner.start.signedIn=true starts as a signed-in user past the tutorial, whom the launcher routes to the main screen.
            if (Boolean.getBoolean("planner.start.signedIn")) {
                PreferencesProvider preferences = KoinJavaComponent.get(PreferencesProvider.class);
                preferences.putBoolean(null, "TutorialActivity$Show", true);
                preferences.putBoolean(null, "PREFERENCE_KEY_IS_LOGGED_KEY", true);
            }
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
            List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                System.out.println("the manifest names no launcher activity yet");
                return;
            }
            Class<? extends Activity> screen = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            for (int step = 0; screen != null && step < 5; step++) {
                Activity activity = Robolectric.buildActivity(screen).setup().get();
                System.out.println("screen: " + screen.getName());
                // The launcher routes once remote config, bucketing and consents are done (background work).
                Intent next = null;
                for (int wait = 0; next == null && wait < 200; wait++) {
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    next = shadowOf(application).getNextStartedActivity();
                    if (next == null) Thread.sleep(25);
                }
                screen = next == null || next.getComponent() == null ? null
                        : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity.finish();
            }
        }
    }
}
