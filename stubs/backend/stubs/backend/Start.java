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

import android.os.Looper;
import com.facebook.FacebookSdk;
import net.wellavik.launcher.presentation.screens.main.MainActivity;
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity;
import net.wellavik.planner.multi.onboarding.presentation.views.LoginView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Google sign-in's server client id is set per build (empty in the resources); the start gives its own, as it
     * gives Facebook's, before the app reads its settings (-Dplanner.google.client.id overrides it).
     */
    @BeforeClass
    public static void googleClientId() {
        System.setProperty("planner.google.client.id", System.getProperty("planner.google.client.id", "1234567890-start.apps.googleusercontent.com"));
    }

    /** The stand-in, started and pointed at before the app is created: the app reads its hosts as it starts (the log-in's API among them). */
    private static Backend started;

    @BeforeClass
    public static void startBackend() throws Exception {
        started = Backend.start().pointAppHere();
    }

    @Test
    public void start() throws Exception {
        try (Backend backend = started) {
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
            // -Dplanner.start.signedIn=true: a user registered in the stand-in logs in from the onboarding (log in, email
            // and password), which opens the main screen signed in.
            boolean signedIn = Boolean.getBoolean("planner.start.signedIn");
            if (signedIn) {
                signUp(backend, "name=Ana&mail=ana%40example.com&password=secret12&role=1&date="
                        + LocalDate.now().plusYears(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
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
                if (signedIn && activity instanceof OnBoardingActivity) {
                    logIn((OnBoardingActivity) activity, "ana@example.com", "secret12");
                }
                if (activity instanceof MainActivity) {
                    System.out.println("signed in: " + ((MainActivity) activity).isUserLoggedIn());
                }
                // The launcher routes once remote config, bucketing and consents are done (background work).
                Intent next = null;
                for (int wait = 0; next == null && wait < 600; wait++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                    next = shadowOf(application).getNextStartedActivity();
                    if (next == null) Thread.sleep(25);
                }
                screen = next == null || next.getComponent() == null ? null
                        : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity.finish();
            }
        }
    }

    /** Registers a user at the stand-in's sign-up, as the app's registration does: its form's fields (the role the form preselects, Bride, is 1). */
    private static void signUp(Backend backend, String form) throws Exception {
        HttpResponse<String> reply = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://" + backend.address() + "/auth/signup"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
        System.out.println("signed up: " + reply.statusCode());
    }

    /** The onboarding's log-in, as a user taps it: "log in", then the email and the password, then submit. */
    private static void logIn(OnBoardingActivity onboarding, String mail, String password) {
        // The safe click listeners ignore taps in the device's first second of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        onboarding.viewBinding.home.getOnLoginClick().invoke();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginView login = onboarding.viewBinding.login;
        login.setEmail(mail);
        login.setPassword(password);
        login.getOnSubmitClick().invoke();
        System.out.println("logged in as " + mail);
    }
}
