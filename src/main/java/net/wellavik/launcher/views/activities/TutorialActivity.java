/*
 * Hosts a full-screen WebViewFragment that shows the tutorial or onboarding page, with a close
 * button and double-tap back handling. onCreate picks the start URL, adds and shows the fragment,
 * publishes the activity and a user to AppState, and records that the tutorial was shown. On
 * recreation, the current URL and upload details go into the saved bundle; they come back from
 * restoredState, which sends the URL to the fragment or to an external viewer. The toolbar
 * callbacks of WebViewFragment.ToolbarScrollHost return fixed values.
 */
package net.wellavik.launcher.views.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.TimerTask;

import net.wellavik.launcher.models.User;
import net.wellavik.launcher.utils.AppConfig;
import net.wellavik.launcher.utils.AppState;
import net.wellavik.launcher.utils.UrlUtils;
import net.wellavik.launcher.views.fragments.WebViewFragment;

import net.wellavik.launcher.R;

public class TutorialActivity extends BaseActivity implements WebViewFragment.ToolbarScrollHost{

    /**
     * Filled by ButterKnife.bind in onCreate; updateCloseButton relies on it being bound.
     */
    @Bind(R.id.close) ImageView mClose;

    /**
     * Access Fragments
     */
    public WebViewFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * Set content view & Bind fields/methods
         */
        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);

        /**
         * Global variables
         */
        AppState.tutorialActivity = this;
        // The user is keyed by the device's Settings.Secure ANDROID_ID string.
        AppState.user = new User(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        /**
         * Device height
         */
        int deviceHeight = getResources().getDisplayMetrics().heightPixels;
        // The pixel height and density are handed to the fragment. The start URL is the
        // TutorialActivity$Url extra when present, otherwise BASE_URL plus /app_tutorial.php.
        float ratio = getResources().getDisplayMetrics().density;

        /**
         * Web fragment
         */
        webFragment = WebViewFragment.newInstance(
                (getIntent().getStringExtra("TutorialActivity$Url") != null ? getIntent().getStringExtra("TutorialActivity$Url"): AppConfig.Endpoints.Server.BASE_URL + "/app_tutorial.php"),
                R.string.page_title_home, R.mipmap.menu_organizer, deviceHeight, ratio, -1);

        /**
         * Place WebFragment in the container
         */
        getSupportFragmentManager().beginTransaction()
                .add(R.id.containerLayout, webFragment)
                .commit();

        // Each transaction chain ends in commit(); the add must be committed before the fragment it added
        // can be passed to the later chain.
        getSupportFragmentManager().beginTransaction()
            .disallowAddToBackStack()
            .commit();

        getSupportFragmentManager().beginTransaction()
            .show(webFragment)
            .commit();

        /**
         * Remember that the tutorial was shown
         */
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppState.applicationContext);
        // The flag is written as true on every creation, not only the first.
        if(preferences != null){
            preferences
                    .edit()
                    .putBoolean("TutorialActivity$Show", true)
                    .apply();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        /**
         * Save URI of recently selected file
         */
        savedInstanceState.putParcelable("SavedFileUriInstance", fileUri);
        // The upload details are saved even when null.
        savedInstanceState.putString("SavedUploaderTypeInstance", uploadType);
        savedInstanceState.putString("SavedUploaderBeforeCallbackInstance", uploadBeforeCallback);
        savedInstanceState.putString("SavedUploaderErrorCallbackInstance", uploadErrorCallback);

        /**
         * Save current url
         */
        if (webFragment != null && webFragment.mWebview != null) {
            try {

                /**
                 * Checking
                 */
                UrlUtils.toUrl(webFragment.mWebview.getUrl());
                // toUrl only validates the URL here. A URL it rejects with MalformedURLException
                // is replaced by the fragment's retryUrl.
                savedInstanceState.putSerializable("SavedUrlInstance", webFragment.mWebview.getUrl());

            } catch (MalformedURLException e) {
                savedInstanceState.putSerializable("SavedUrlInstance", webFragment.retryUrl);
            }
        }

        /**
         * Save state
         */
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        /**
         * Restore state
         */
        super.onRestoreInstanceState(savedInstanceState);

        /**
         * Restore application state
         */
        if (restoredState != null) {

            /**
             * Restore URI of the recently selected file
             */
            fileUri = fileUri != null ? fileUri : (Uri) restoredState.getParcelable("SavedFileUriInstance");
            // An already set fileUri is kept over the saved one. The upload type and both
            // callbacks always take the saved values, which are null if they are absent.
            uploadType = restoredState.getString("SavedUploaderTypeInstance");
            uploadBeforeCallback = restoredState.getString("SavedUploaderBeforeCallbackInstance");
            uploadErrorCallback = restoredState.getString("SavedUploaderErrorCallbackInstance");

            /**
             * Restore view state
             */
            String url = restoredState.getString("SavedUrlInstance", getIntent().getStringExtra("TutorialActivity$Url"));

            // Falls back to the TutorialActivity$Url extra when no URL was saved. A page on the
            // app's domain is reloaded in the fragment. A play.google.com link is forced into the
            // catch and opened with ACTION_VIEW. Any other valid host is neither loaded nor
            // opened.
            try {

                /**
                 * Checking
                 */
                URL parsedUrl = UrlUtils.toUrl(url);

                /**
                 * Play Store links are opened outside the app
                 */
                if (parsedUrl.getHost().contains("play.google.com")) {
                    // Reuses the catch branch so the link goes to an external handler.
                    throw new MalformedURLException();
                }

                if (parsedUrl.getHost().contains(AppConfig.Endpoints.Hosts.DOMAIN)) {
                    webFragment.setUrl(url);
                }

            } catch (MalformedURLException ex) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }

            /**
             * Forget the saved state when no uploader type is set
             */
            if (uploadType == null) {
                restoredState = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.close)
    public void close(){
        // Reached both through the @OnClick binding and through the listener set in
        // TutorialActivity$$ViewBinder.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing when there is no web view, no URL or a malformed URL.
        // super.onBackPressed is never called, so the activity closes only through finish.
        if (webFragment != null && webFragment.mWebview != null && webFragment.mWebview.getUrl() != null) {
            try {
                URL url = UrlUtils.toUrl(webFragment.mWebview.getUrl());
                // True for every path except /app-onboardingAltaStep2.php. On that page it is true
                // only when the TutorialActivity$Close extra is set; otherwise back is ignored
                // there.
                if (url.getPath().equals("/app-onboarding.php") || url.getPath().equals("/app_tutorial.php")
                        || !url.getPath().equals("/app-onboardingAltaStep2.php")
                        || (getIntent() != null && getIntent().getBooleanExtra("TutorialActivity$Close", false))) {
                    // Double tap: the first press steps the web view back and arms exitPending
                    // until the scheduled task clears it after BASE_DELAY. A second press inside
                    // that window finishes the activity.
                    if (exitPending) {
                        finish();
                    } else {

                        /** Go back where possible. */
                        webFragment.goBackIfPossible();

                        /** Start double tap. */
                        exitPending = true;
                        scheduler.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the scheduler's thread, not the UI thread.
                                exitPending = false;
                            }
                        }, AppConfig.DelayConfig.BASE_DELAY.intValue());
                    }
                }
            } catch (MalformedURLException e) {
                /**
                 * Just a bad url
                 */
            }
        }
    }

    public final void updateCloseButton(String mUrl){
        try {

            /**
             * Checking
             */
            URL parsedUrl = UrlUtils.toUrl(mUrl);
            // The close view is visible on the tutorial and onboarding pages, or whenever the
            // TutorialActivity$Close extra is true, and gone elsewhere. A malformed URL leaves the
            // visibility as it was.
            mClose.setVisibility(parsedUrl.getPath().equals("/app_tutorial.php") || parsedUrl.getPath().equals("/app-onboarding.php") || getIntent().getBooleanExtra("TutorialActivity$Close", false) ? View.VISIBLE : View.GONE);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final float getScrollOffset() {
        // Always zero, and the setters below ignore their input, so scroll reports from the
        // fragment change nothing in this activity.
        return 0.f;
    }

    @Override
    public final void setToolbarScroll(float offset) {
        /**
         * Do nothing
         */
    }

    @Override
    public final void setToolbarOffset(float offset) {
        /**
         * Do nothing
         */
    }

    @Override
    public final void setScrollPosition(float position) {
        /**
         * Do nothing
         */
    }

    @Override
    public final int getPosition() {
        // The same -1 that onCreate passes as the last argument to WebViewFragment.newInstance.
        return -1;
    }

    @Override
    public final boolean shouldOverrideUrl(String url) {
        /**
         * Do nothing
         */

        return false;
    }

    @Override
    public final float getToolbarOffset() {
        return 0;
    }
}
