/*
 * Hosts a launcher whose content tabs are WebViewFragments kept alive side by side, plus one
 * trailing tab that opens a sliding-up menu panel instead of a page. onCreate builds the fragments
 * and tabs, loads the default menu and wires the keyboard, panel and menu-click listeners.
 * selectedTab indexes fragments, and getMainFragment returns the visible fragment, which most
 * other methods act on. Restored state and menu links go through openUrl, which picks a tab by URL
 * path. Incoming intents either start a HEAD request or go to another app. The hide-bar and
 * stack-bottom URL lists are replaced on each menu response and exposed through getUrlHideBars and
 * getBackStack.
 */
package net.wellavik.launcher.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.view.ViewCompat;
import android.text.Html;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import net.wellavik.launcher.helpers.AnimatedExpandableListView;
import net.wellavik.launcher.helpers.AvatarLoader;
import net.wellavik.launcher.helpers.BarVisibilityHelper;
import net.wellavik.launcher.helpers.MaterialTabHost;
import net.wellavik.launcher.helpers.PusherHelper;
import net.wellavik.launcher.helpers.ProfileHeader;
import net.wellavik.launcher.helpers.TabView;
import net.wellavik.launcher.models.ItemMenu;
import net.wellavik.launcher.models.JavascriptInterfaceAction;
import net.wellavik.launcher.models.Layer;
import net.wellavik.launcher.models.Menu;
import net.wellavik.launcher.commons.legacycode.api.models.Result;
import net.wellavik.launcher.models.UrlHideBar;
import net.wellavik.launcher.commons.legacycode.api.models.UrlStackBottom;
import net.wellavik.launcher.models.User;
import net.wellavik.launcher.utils.AppConfig;
import net.wellavik.launcher.utils.AppState;
import net.wellavik.launcher.utils.ApiManager;
import net.wellavik.launcher.utils.ForegroundTracker;
import net.wellavik.launcher.utils.HeadRequestCallback;
import net.wellavik.launcher.utils.LayerService;
import net.wellavik.launcher.utils.NetworkUtils;
import net.wellavik.launcher.utils.RegistrationIntentService;
import net.wellavik.launcher.utils.UrlUtils;
import net.wellavik.launcher.views.dialogs.ChatDialog;
import net.wellavik.launcher.views.adapters.MenuAdapter;
import net.wellavik.launcher.views.fragments.ChatReloadRunnable;
import net.wellavik.launcher.views.fragments.WebViewFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import net.wellavik.launcher.R;

public class MainActivity extends BaseActivity implements PusherHelper.PusherListener, WebViewFragment.ToolbarScrollHost, WebViewFragment.WebViewHost {

    @Bind(R.id.rootLayout)
    FrameLayout mRootLayout;

    @Bind(R.id.rlFloatingButtons)
    RelativeLayout mRlFloatingButtons;

    @Bind(R.id.floatingActionButton)
    public FloatingActionButton mFloatingActionButton;

    @Bind(R.id.roundedImageViewPusher)
    RoundedImageView mRoundedImageViewPusher;

    @Bind(R.id.badgePusher)
    TextView mBadgePusher;

    @Bind(R.id.bubblePusher)
    BubbleTextView mBubblePusher;

    @Bind (R.id.slidingUpPanelLayout)
    SlidingUpPanelLayout mSlidingUpPanelLayout;

    /**
     * Holds fragments.size() + 1 tabs: one per fragment plus the trailing menu tab that setupTabs
     * adds.
     */
    @Bind (android.R.id.tabhost)
    public MaterialTabHost mMaterialTabHost;

    @Bind(R.id.menuLayout)
    LinearLayout mMenuLayout;

    @Bind(R.id.menuItems)
    AnimatedExpandableListView mMenuItems;
    /**
     * Non-selectable header row of the menu list. Its user menu stays null until a menu response
     * arrives, and the menu-tab path uses that null to decide whether to call loadMenu.
     */
    public ProfileHeader profileHeader;

    /**
     * Content fragments in tab order, so a fragment's index equals its tab position. Position
     * fragments.size() is the menu tab, which has no fragment.
     */
    public ArrayList<WebViewFragment> fragments;
    public PusherHelper pusherHelper;
    /**
     * Set by createChatDialog. While the dialog is showing, the layout listener in onCreate
     * resizes it to fit above the keyboard.
     */
    public ChatDialog chatDialog;

    /**
     * Counts menu-tab selections within one handleIdle timer window. Reaching FACTOR * TWO opens
     * the information dialog.
     */
    private int inactivityCounter = AppConfig.Dimens.ZERO.intValue();
    private Timer idleTimer;
    /**
     * Index of the visible fragment. It stays below fragments.size() because selecting the menu
     * tab snaps the tab strip back to this value.
     */
    private int selectedTab = 0;
    /**
     * Launch intent kept from onCreate and replayed once through onNewIntent in onResume.
     * Restoring state clears it so a recreated activity does not replay it.
     */
    private Intent pendingIntent;
    /**
     * Set just before the menu branch calls setCurrentTab(selectedTab). The next onTabSelected
     * sees it, clears it and returns, so that echo does not reload the page.
     */
    private boolean tabSwitchPending = false;
    /**
     * When true, a successful loadMenu reselects the menu tab once the user menu arrives. It is
     * cleared there, or when a page with an error is retried.
     */
    private boolean userMenuPending = false;

    /**
     * Set by onNewIntent and onRestoreInstanceState. It keeps onResume from resetting the page to
     * home and from running the review prompt.
     */
    boolean skipResumeLoad = false;
    /**
     * False until the first onPause and never reset afterwards. onResume uses it to run the review
     * prompt only on resumes that come before any pause.
     */
    private boolean wasPaused = false;
    /**
     * True from onPause until a delay after onResume; read through isInBackground.
     */
    private boolean inBackground = false;


    /**
     * Replaced, not cleared, on every menu response. A list handed out earlier by getUrlHideBars
     * or getBackStack therefore keeps its old contents.
     */
    ArrayList<UrlHideBar> hideBarUrls = new ArrayList<>();
    ArrayList<UrlStackBottom> stackBottomUrls = new ArrayList<>();

    /**
     * Written by setToolbarScroll and read by getToolbarOffset.
     */
    private float slideOffset = 0.0F;
    /**
     * Written by setScrollPosition and read by getScrollOffset.
     */
    private float panelOffset = 0.0F;
    private boolean initialUrlSent = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // layout
        setContentView(R.layout.activity_main);
        // Binding must come before the PusherHelper is built, because the helper receives three of
        // the bound views.
        ButterKnife.bind(this);
        pusherHelper = new PusherHelper(this, mBubblePusher, mRoundedImageViewPusher, mBadgePusher);

        // app state
        AppState.mainActivity = this;
        // Publishes this activity and a User keyed by the device's ANDROID_ID as shared state.
        // Later code reads AppState.mainActivity, for example showTutorial and the menu filtering
        // in onTabSelected.
        AppState.user = new User(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        // build params
        displayMetrics = getResources().getDisplayMetrics();

        // buttons
        animateFloatingButton(false, 0L);

        // web view debug
        if (Build.VERSION.SDK_INT >= 19) {
            // WebView remote debugging is enabled only for debuggable builds, and only on API 19
            // and later, where setWebContentsDebuggingEnabled exists.
            int flags = getApplicationInfo().flags;
            if ((flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // fragments
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        float screenDensityRatio = getResources().getDisplayMetrics().density;
        // Each fragment receives its start URL, title and icon resources, the screen height and
        // density, and its own tab index. The order of the add calls fixes the tab order.
        fragments = new ArrayList<>();
        fragments.add(WebViewFragment.newInstance(AppConfig.Endpoints.Server.BASE_URL + "/app_menu.php", R.string.page_title_home, R.mipmap.menu_organizer, screenHeight, screenDensityRatio, 0));
        fragments.add(WebViewFragment.newInstance(AppConfig.Endpoints.Server.BASE_URL + AppConfig.Endpoints.Routes.Tabs.VENDORS, R.string.page_title_vendors, R.mipmap.menu_vendors, screenHeight, screenDensityRatio, 1));
        fragments.add(WebViewFragment.newInstance(AppConfig.Endpoints.Server.BASE_URL + AppConfig.Endpoints.Routes.Tabs.INSPIRATION, R.string.page_title_inspiration, (!"UK".equals("IN") && !"UK".equals("IN")) ? R.mipmap.menu_inspiration : R.mipmap.menu_ideas, screenHeight, screenDensityRatio, 2));
        if (!"UK".equals("IN")) {
            String communityUrl = AppConfig.Endpoints.Server.BASE_URL + AppConfig.Endpoints.Routes.Tabs.COMMUNITY;
            "UK".equals("UY");
            fragments.add(WebViewFragment.newInstance(communityUrl, R.string.page_title_community, R.mipmap.menu_dress, screenHeight, screenDensityRatio, 3));
        }

        // create tabs
        setupTabs();

        // profile header
        profileHeader = new ProfileHeader(this);
        // The header is added before any adapter is set, which ListView requires on versions
        // before API 19. It is not selectable.
        mMenuItems.addHeaderView(profileHeader, null, false);

        // menu items
        mMenuItems.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // A group with real children expands or collapses; a childless group acts as a
                // menu item itself. The listener returns true in every case, which stops
                // ExpandableListView's own toggle from also running.
                if (((MenuAdapter) mMenuItems.getExpandableListAdapter()).getRealChildrenCount(groupPosition) != AppConfig.Dimens.ZERO.intValue()) {
                    if (mMenuItems.isGroupExpanded(groupPosition)) {
                        // collapse with animation when the group header is visible
                        AnimatedExpandableListView listView = mMenuItems;
                        // A flat position of -1 means the group is not in the flattened list. In
                        // that case the code falls through to the animated collapse.
                        int flatListPosition = listView.getFlatListPosition(AnimatedExpandableListView.getPackedPositionForGroup(groupPosition));
                        if (flatListPosition != -1) {
                            int childIndex = flatListPosition - listView.getFirstVisiblePosition();
                            // When the group's header row is scrolled off screen, or its bottom
                            // reaches the list's bottom edge, the group collapses without
                            // animation.
                            if (childIndex < 0 || childIndex >= listView.getChildCount()) {
                                listView.collapseGroup(groupPosition);
                                return true;
                            }
                            if (listView.getChildAt(childIndex).getBottom() >= listView.getBottom()) {
                                listView.collapseGroup(groupPosition);
                                return true;
                            }
                        }
                        listView.collapseGroupAnimated(groupPosition);
                    } else {
                        AnimatedExpandableListView listView = mMenuItems;
                        // On API 14 and later, the last group expands through ExpandableListView's
                        // own animate flag instead of the custom animation.
                        boolean isLastChild = ((groupPosition == (listView.getExpandableListAdapter().getGroupCount() - 1)) ? true : false);
                        if (isLastChild && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                            listView.expandGroup(groupPosition, true);
                        } else {
                            // expand with animation unless the group header is at the bottom edge
                            int flatListPosition = listView.getFlatListPosition(AnimatedExpandableListView.getPackedPositionForGroup(groupPosition));
                            if (flatListPosition != -1) {
                                int childIndex = flatListPosition - listView.getFirstVisiblePosition();
                                // The group expands instantly when its header's bottom is at or
                                // below the list's bottom edge; otherwise it expands with the
                                // custom animation.
                                if (childIndex < listView.getChildCount()
                                        && listView.getChildAt(childIndex).getBottom() >= listView.getBottom()) {
                                    listView.expandGroup(groupPosition);
                                    return true;
                                }
                            }
                            listView.expandGroupAnimated(groupPosition);
                        }
                    }
                } else {
                    onMenuItemSelected(((MenuAdapter) mMenuItems.getExpandableListAdapter()).getGroupItem(groupPosition));
                }
                return true;
            }
        });
        mMenuItems.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // A child row is always treated as a menu item; the listener returns true, so the
                // click is consumed.
                onMenuItemSelected(((MenuAdapter) mMenuItems.getExpandableListAdapter()).getChildItem(groupPosition, childPosition));
                return true;
            }
        });

        // sliding layout
        mSlidingUpPanelLayout.setTouchEnabled(true);
        // Touch dragging is enabled only while the panel is collapsed and disabled once it is
        // expanded. An open panel is therefore closed by code, through setPanelState calls such as
        // toggleMenuPanel, isLoading or onMenuItemSelected. Other states leave the touch setting
        // unchanged.
        mSlidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mSlidingUpPanelLayout.setTouchEnabled(true);
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mSlidingUpPanelLayout.setTouchEnabled(false);
                }
            }
        });

        // google api
        boolean result;
        // When Play services are unavailable, a recoverable problem shows the library's resolution
        // dialog with request code 9000, and an unrecoverable one finishes the activity. In both
        // cases result is false and push registration is skipped.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(status != ConnectionResult.SUCCESS) {
            if(GooglePlayServicesUtil.isUserRecoverableError(status)) {
                GooglePlayServicesUtil.getErrorDialog(status, this, 9000).show();
                result = false;
            } else {
                Log.i("LauncherUsersAndroid", "This device is not supported.");
                finish();
                result = false;
            }
        } else {
            result = true;
        }

        // google push notifications
        if (result) {
            // Push registration starts only when Play services report SUCCESS.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        // load menu
        ApiManager.getInstance().getApi().menuDefault(new Callback() {
            @Override
            public void success(Object o, Response response) {
                // On success without an error, both URL lists are rebuilt, the profile header gets
                // the user part, and the list gets a new MenuAdapter padded at the bottom by
                // getBarsHeight. An error result, missing views or a network failure leave both
                // lists empty. loadMenu handles the per-user menu the same way.
                Result metadata = (Result) o;
                if ((metadata != null) && (metadata.getError() == null) && (profileHeader != null) && (mMenuItems != null)) {
                    // Each list is first replaced by a new empty one and then filled in server
                    // order; duplicates are kept as sent.
                    resetHideBarUrls();
                    if (((Menu) metadata.getResult()).getHideBarsUrls() != null) {
                        for (UrlHideBar unit : ((Menu) metadata.getResult()).getHideBarsUrls()) {
                            hideBarUrls.add(unit);
                        }
                    }
                    resetStackBottomUrls();
                    if (((Menu) metadata.getResult()).getStackBottomUrls() != null) {
                        for (UrlStackBottom unit : ((Menu) metadata.getResult()).getStackBottomUrls()) {
                            stackBottomUrls.add(unit);
                        }
                    }
                    profileHeader.setUserMenu(((Menu) metadata.getResult()).getUser());
                    profileHeader.updateViews();
                    mMenuItems.setAdapter(new MenuAdapter(((Menu) metadata.getResult()).getMenu()));
                    mMenuItems.setPadding(0, 0, 0, getBarsHeight());
                } else {
                    resetHideBarUrls();
                    resetStackBottomUrls();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                resetHideBarUrls();
                resetStackBottomUrls();
            }
        });

        // activity resize
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the root view. A bottom coordinate that
                // isKeyboardVisible accepts is treated as an open soft keyboard, and its height is
                // derived from it.
                View rootView = mRootLayout.getRootView();
                int rootViewBottomCoord = getRootHeight(rootView);
                boolean rootViewBottomCoordValid = isKeyboardVisible(rootViewBottomCoord);
                boolean verticalOrientation = isPortrait();

                int totalHeight;
                if (rootViewBottomCoordValid) {
                    // Keyboard height is the root bottom coordinate minus (FACTOR + TWO + ONE),
                    // minus the status bar height in portrait; landscape subtracts no status bar
                    // height. An unaccepted coordinate gives 0.
                    int currentHeight = rootViewBottomCoord - (AppConfig.Dimens.FACTOR + AppConfig.Dimens.TWO + AppConfig.Dimens.ONE);
                    int statusBarHeight = verticalOrientation ? UrlUtils.getStatusBarHeight(MainActivity.this) : AppConfig.Dimens.ZERO.intValue();
                    totalHeight = currentHeight - statusBarHeight;

                } else {
                    totalHeight = AppConfig.Dimens.ZERO.intValue();
                }

                // Acts only when the computed height differs from the stored keyboardHeight. A
                // layout pass with an unchanged keyboard just reassigns the same value.
                if (totalHeight != keyboardHeight) {
                    if ((chatDialog != null) && chatDialog.isShowing()) {
                        int titleHeight = UrlUtils.getTitleBarHeight(MainActivity.this);
                        // The dialog height is the screen height minus the title bar, the keyboard
                        // and twice chat_dialog_padding. For example, 1920 - 63 - 800 - 2 × 24 =
                        // 1009 px.
                        int dialogHeight = displayMetrics.heightPixels - titleHeight - totalHeight - ((int)(getResources().getDimension(R.dimen.chat_dialog_padding) * 2.0F));
                        keyboardHeight = totalHeight;
                        if (chatDialog != null) {
                            chatDialog.setDialogHeight(dialogHeight);
                        }
                    } else {
                        keyboardHeight = totalHeight;
                        // While the keyboard is up, the tab strip and floating buttons are set to
                        // INVISIBLE, so they keep their layout space.
                        if (keyboardHeight > 0) {
                            mMaterialTabHost.setVisibility(View.INVISIBLE);
                            mRlFloatingButtons.setVisibility(View.INVISIBLE);
                        } else {
                            mMaterialTabHost.setVisibility(View.VISIBLE);
                            mRlFloatingButtons.setVisibility(View.VISIBLE);
                        }
                        // The chat reload is posted through the fragment's host activity and is
                        // skipped when the fragment has no host.
                        final WebViewFragment fragment = getMainFragment();
                        if (fragment.host != null) {
                            fragment.host.getActivity().runOnUiThread(new ChatReloadRunnable(fragment));
                        }
                    }
                } else {
                    keyboardHeight = totalHeight;
                }
            }
        });


        // geolocation
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppState.context);
        // Stores geolocation_permission as the long -ONE only the first time; an existing value is
        // left as it is.
        if (sharedPreferences != null) {
            Boolean geolocationPermission = sharedPreferences.contains("geolocation_permission");
            if (!geolocationPermission) {
                sharedPreferences.edit().putLong("geolocation_permission", -AppConfig.Dimens.ONE.intValue()).apply();
            }
        }
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppState.context);
        if (sharedPreferences != null) {
            // On API 23 and later, if the location permission is already granted while the stored
            // geolocation_permission_not_declined flag is true, the flag is rewritten to false.
            boolean geolocationPermission = sharedPreferences.contains("geolocation_permission_not_declined");
            if ((geolocationPermission) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)){
                boolean geolocationPermissionConsented = sharedPreferences.getBoolean("geolocation_permission_not_declined", true);
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if ((permissionCheck == PackageManager.PERMISSION_GRANTED) && (geolocationPermissionConsented)) {
                    Log.d("LauncherUsersAndroid", "Geo permission inconsistent. Fixing...");
                    sharedPreferences.edit().putBoolean("geolocation_permission_not_declined", false).apply();
                }
            }
        }

        // foreground tracker
        ForegroundTracker.setForeground(this, Boolean.valueOf(true));

        // tutorial
        showTutorial(false, null);

        // show pending intent (on app start)
        pendingIntent = getIntent();

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the tab index, the pending upload state and the current page URL;
        // onRestoreInstanceState reads them back through restoredState.
        savedInstanceState.putInt("SavedTabInstance", selectedTab);
        savedInstanceState.putParcelable("SavedFileUriInstance", fileUri);
        savedInstanceState.putString("SavedUploaderTypeInstance", uploadType);
        savedInstanceState.putString("SavedUploaderBeforeCallbackInstance", uploadBeforeCallback);
        savedInstanceState.putString("SavedUploaderErrorCallbackInstance", uploadErrorCallback);
        if ((getMainFragment() != null) && (getMainFragment().mWebview != null)) {
            // UrlUtils.toUrl is called only to check the WebView's URL. If it throws
            // MalformedURLException, the fragment's retryUrl is saved instead of the current URL.
            try {
                UrlUtils.toUrl(getMainFragment().mWebview.getUrl());
                savedInstanceState.putSerializable("SavedUrlInstance", getMainFragment().mWebview.getUrl());
            } catch (MalformedURLException e) {
                savedInstanceState.putSerializable("SavedUrlInstance", getMainFragment().retryUrl);
            }
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Nothing is restored when restoredState is null.
        if (restoredState != null) {
            // skipResumeLoad and the cleared pendingIntent keep the next onResume from resetting
            // the page or replaying the launch intent.
            skipResumeLoad = true;
            pendingIntent = null;
            int savedTab = restoredState.getInt("SavedTabInstance", AppConfig.Dimens.ZERO.intValue());
            // A fileUri that is already set is kept; only a null one is taken from the saved
            // state.
            if (fileUri != null) {
                fileUri = fileUri;
            } else {
                fileUri = (Uri) restoredState.getParcelable("SavedFileUriInstance");
            }
            uploadType = restoredState.getString("SavedUploaderTypeInstance");
            uploadBeforeCallback = restoredState.getString("SavedUploaderBeforeCallbackInstance");
            uploadErrorCallback = restoredState.getString("SavedUploaderErrorCallbackInstance");
            // Selecting the saved tab runs onTabSelected, which shows that tab's fragment before
            // the URL is opened below.
            mMaterialTabHost.setCurrentTab(savedTab);
            String actualUrl = restoredState.getString("SavedUrlInstance", AppConfig.Endpoints.Server.BASE_URL + "/app_menu.php");
            // Appends forceNoChat=1 unless either form is already present, using & when the URL
            // already has a query. For example, …/app_menu.php becomes
            // …/app_menu.php?forceNoChat=1, and …/x?a=1 becomes …/x?a=1&forceNoChat=1. refreshTab
            // strips the same markers before it compares URLs.
            if ((actualUrl == null) || (actualUrl != null && !actualUrl.contains("&forceNoChat=1") && !actualUrl.contains("?forceNoChat=1"))) {
                if ((actualUrl != null) && (actualUrl.contains("?"))) {
                    actualUrl += "&forceNoChat=1";
                } else if ((actualUrl != null) && !actualUrl.contains("?")) {
                    actualUrl += "?forceNoChat=1";
                }
            }
            openUrl(actualUrl);
            // restoredState is cleared only when no upload type was saved; otherwise it stays
            // available.
            if (uploadType == null) {
                restoredState = null;
            }
        }
    }


    /**
     * Launches TutorialActivity on API 19 and later when the preferences are unavailable, the
     * TutorialActivity$Show flag is absent or false, or forceTutorial is true, and only while the
     * network is connected. forceUrl replaces the default app_tutorial.php page, and forceTutorial
     * is passed on as the Close extra.
     */
    public final void showTutorial(Boolean forceTutorial, String forceUrl) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppState.context);
        if (Build.VERSION.SDK_INT >= 19) {
            if ((sharedPreferences == null) || !sharedPreferences.contains("TutorialActivity$Show") || !sharedPreferences.getBoolean("TutorialActivity$Show", false) || forceTutorial) {
                if (NetworkUtils.isConnected(AppState.mainActivity, false)) {
                    Intent intent = new Intent(this, TutorialActivity.class);
                    intent.putExtra("TutorialActivity$Url", (forceUrl == null) ? AppConfig.Endpoints.Server.BASE_URL + "/app_tutorial.php" : forceUrl);
                    intent.putExtra("TutorialActivity$Close", forceTutorial);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Builds fragments.size() + 1 tabs. The loop runs one step past the last fragment to add the
     * menu tab, which gets the menu_more icon and the page_title_menu title. Each fragment is
     * added to containerLayout and hidden in separate commits, and only the fragment at
     * selectedTab is shown at the end. fragments must be filled and the tab host bound before this
     * runs.
     */
    private void setupTabs() {
        // tab elevation
        ViewCompat.setElevation(mMaterialTabHost, AppConfig.Dimens.TAB_ELEVATION.floatValue());
        mMaterialTabHost.setType(MaterialTabHost.TabAlignment.LEFT);
        // tab content
        for (int i = 0; i <= fragments.size(); i++) {
            // create only fragments
            if (i != fragments.size()) {
                WebViewFragment fragment = fragments.get(i);
                // fragment in transaction
                getSupportFragmentManager().beginTransaction().add(R.id.containerLayout, fragment).commit();
                getSupportFragmentManager().beginTransaction().disallowAddToBackStack().commit();
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }
            TabView tabView = new TabView(this);
            Drawable drawable = ContextCompat.getDrawable(this, (i != fragments.size()) ? fragments.get(i).iconRes : R.mipmap.menu_more);
            Context applicationContext = getApplicationContext();
            // Context.getColorStateList exists from API 23; older versions use the Resources
            // method.
            ColorStateList colorStateList = Build.VERSION.SDK_INT >= 23 ? applicationContext.getColorStateList(R.color.tab_item)
                    : applicationContext.getResources().getColorStateList(R.color.tab_item);
            // The icon is wrapped so that its tint follows the tab_item color state list as the
            // tab's state changes.
            Drawable tintedDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(tintedDrawable, colorStateList);
            tabView.getImageView().setImageDrawable(tintedDrawable);
            if (i != fragments.size()) {
                tabView.getTextView().setText(fragments.get(i).titleRes);
            } else {
                tabView.getTextView().setText(R.string.page_title_menu);
            }
            mMaterialTabHost.addIndicatorTab(tabView);
        }
        mMaterialTabHost.setOnTabChangeListener(new MaterialTabHost.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Every selection, including the echo that is swallowed just below, requests a
                // garbage collection and blocks pusher clicks for CLICK_DELAY.
                collectGarbage();
                setBarMode(AppConfig.DelayConfig.CLICK_DELAY.intValue());
                if (tabSwitchPending) {
                    tabSwitchPending = false;
                    return;
                }
                // Does nothing once the activity is finishing or any of the listed views or the
                // fragment list is missing.
                if ((mSlidingUpPanelLayout != null) && (fragments != null) && (mMenuItems != null) && (mMaterialTabHost != null) && (!isFinishing())) {
                    if (position != fragments.size()) {
                        getMainFragment().updateBackButton();
                        // This branch runs only for content tabs, where position differs from
                        // fragments.size(), so this expression yields COLLAPSED.
                        SlidingUpPanelLayout.PanelState state = (position == fragments.size()) ? ((mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) && (mMenuItems.getExpandableListAdapter() != null) && (mMenuItems.getExpandableListAdapter().getGroupCount() != AppConfig.Dimens.ZERO.intValue())) ? SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.COLLAPSED : SlidingUpPanelLayout.PanelState.COLLAPSED;
                        mSlidingUpPanelLayout.setPanelState(state);
                        //
                        // switching tab: unload old fragment
                        //
                        fragments.get(selectedTab).animateSpinner(false);
                        //
                        // switching tab: prepare new fragment
                        //
                        WebViewFragment newFragment = fragments.get(position);
                        // When the new fragment has already loaded a page, its bar helper
                        // recomputes the mode for that URL. reset, apply and restore then rebuild
                        // the bars, keeping the top bar visible only if the helper was active and
                        // showed it before.
                        if (newFragment.mWebview.getUrl() != null) {
                            BarVisibilityHelper barVisibilityHelper = newFragment.toolbarScroller;
                            String url = newFragment.mWebview.getUrl();
                            barVisibilityHelper.update(barVisibilityHelper.getBarsMode(), url);
                            boolean isTopVisible = false;
                            if (barVisibilityHelper.isActive()) {
                                isTopVisible = barVisibilityHelper.isTopVisible();
                            }
                            barVisibilityHelper.reset();
                            barVisibilityHelper.apply();
                            barVisibilityHelper.restore(isTopVisible);
                        }
                        //
                        // switching tab: hide / show fragments
                        //
                        getSupportFragmentManager().beginTransaction().hide(fragments.get(selectedTab)).commit();
                        getSupportFragmentManager().beginTransaction().show(fragments.get(position)).commit();
                        // selectedTab changes only after the hide above has used the old index.
                        // From here on, getMainFragment returns the new fragment.
                        selectedTab = position;
                        //
                        // switching tab: reset
                        //
                        float indicatorOffset = AppConfig.Dimens.ZERO.intValue();
                        AppConfig.Dimens.ZERO.intValue();
                        mMaterialTabHost.setScrollPosition(position, indicatorOffset);
                        //
                        // switching tab: initial load or retry
                        //
                        updateActionBar();
                        // updateActionBar and onPageReady act on the new fragment; onPageReady
                        // re-evaluates the floating button after PAGE_READY_DELAY.
                        onPageReady();
                        // refreshTab chooses between a first load, a reload of the start page, or
                        // only a chat refresh for the new tab.
                        if (!tabSwitchPending) {
                            refreshTab(position);
                        } else {
                            if (profileHeader.getUserMenu() == null) {
                                loadMenu(false);
                                if (!skipResumeLoad) {
                                    userMenuPending = true;
                                }
                            }
                            tabSwitchPending = false;
                            skipResumeLoad = false;
                            refreshTab(position);
                        }
                        // A fragment that is showing an error retries its failed URL, and any
                        // pending menu reopen is dropped.
                        if (getMainFragment().errorShown) {
                            getMainFragment().retryFailedUrl();
                            userMenuPending = false;
                        }
                    } else {
                        // menu open
                        pusherHelper.dismiss();
                        onPageReady();
                        // Selecting the menu tab opens the panel only if it is collapsed and the
                        // menu has at least one group; otherwise it collapses the panel.
                        SlidingUpPanelLayout.PanelState state = (position == fragments.size()) ? ((mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) && (mMenuItems.getExpandableListAdapter() != null) && (mMenuItems.getExpandableListAdapter().getGroupCount() != AppConfig.Dimens.ZERO.intValue())) ? SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.COLLAPSED : SlidingUpPanelLayout.PanelState.COLLAPSED;
                        mSlidingUpPanelLayout.setPanelState(state);
                        // tools
                        handleIdle(null);
                        // Left at zero padding only when the panel ended up collapsed.
                        if (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                            mMenuLayout.setPadding(0, 0, 0, 0);
                        }
                        // The visible items are rebuilt from allItems on every open, so items
                        // filtered out on an earlier open come back.
                        if ((mMenuItems != null) && (mMenuItems.getExpandableListAdapter() != null)) {
                            MenuAdapter menuAdapter = (MenuAdapter) mMenuItems.getExpandableListAdapter();
                            menuAdapter.items = new ArrayList<>();
                            menuAdapter.items.addAll(menuAdapter.allItems);
                            if ((AppState.mainActivity != null) && (AppState.mainActivity.getMainFragment() != null) && (AppState.mainActivity.getMainFragment().mWebview != null)) {
                                try {
                                    // Pusher items are hidden while the current page's path starts
                                    // with /website or /web. Any failure while reading or parsing
                                    // the current URL is swallowed and leaves the list unfiltered.
                                    URL servedUrl = new URL(AppState.mainActivity.getMainFragment().mWebview.getUrl());
                                    if ((servedUrl.getPath().startsWith("/website") || servedUrl.getPath().startsWith("/web"))) {
                                        // no pusher entries on website pages
                                        Iterator<ItemMenu> iterator = menuAdapter.items.iterator();
                                        while (iterator.hasNext()) {
                                            ItemMenu item = iterator.next();
                                            if ((item.getType() != null) && (item.getType().equals("PUSHER".toLowerCase()))) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            ((MenuAdapter) mMenuItems.getExpandableListAdapter()).notifyDataSetChanged();
                        }
                        // switching to menu: status
                        tabSwitchPending = true;
                        // This call re-enters onTabSelected with selectedTab; tabSwitchPending
                        // makes that call return at once.
                        mMaterialTabHost.setCurrentTab(selectedTab); // keep the selected tab on the current page
                        // switching to menu: load menu if needed
                        if (profileHeader.getUserMenu() == null) {
                            // userMenuPending makes loadMenu's success reselect the menu tab
                            // unless skipResumeLoad is set.
                            loadMenu(false);
                            if (!skipResumeLoad) {
                                userMenuPending = true;
                            }
                        }
                    }
                }
            }
        });
        mMaterialTabHost.setOnSameTabClickListener(new MaterialTabHost.OnSameTabClickListener() {
            @Override
            public void onSameTabClick(int position) {
                // Tapping the current content tab again collapses the panel through isLoading,
                // scrolls the page to the top and returns the fragment to its home page. Tapping
                // the menu tab again toggles the panel.
                if (position != fragments.size()) {
                    isLoading();
                    getMainFragment().mWebview.scrollTo(0, 0);
                    getMainFragment().resetToHome();
                } else {
                    pusherHelper.dismiss();
                    toggleMenuPanel();
                }
            }
        });
        // show first fragment
        getSupportFragmentManager().beginTransaction().show(fragments.get(selectedTab)).commit();
    }


    /**
     * A collapsed panel is expanded; any other state, such as expanded, anchored, dragging or
     * hidden, is collapsed.
     */
    private void toggleMenuPanel() {
        if (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            if (mSlidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        } else if (mSlidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }


    /**
     * Dispatches on the item type. "javascript" runs the link as script in the current WebView.
     * "pusher" opens the pusher with the link and loads its avatar in the background. Any other
     * item with a link goes through openUrl. The first two collapse the panel and stop there when
     * offline; the plain-link case does not collapse the panel itself.
     */
    private void onMenuItemSelected(ItemMenu menuItem) {
        if ((menuItem != null) && (menuItem.getType() != null) && (menuItem.getType().equals("JAVASCRIPT".toLowerCase(Locale.ROOT)))) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            if (NetworkUtils.isConnected(AppState.mainActivity, false)) {
                getMainFragment().mWebview.executeJavascript(menuItem.getLink());
            }
        } else if ((menuItem != null) && (menuItem.getType() != null) && (menuItem.getType().equals("PUSHER".toLowerCase()))) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            if (NetworkUtils.isConnected(AppState.mainActivity, false)) {
                // Sets pusherRequested, which onClickPusher checks before it reopens the pusher.
                requestPusher();
                String avatar = menuItem.getAvatar();
                // Avatar loading is skipped for a null or empty avatar string.
                if ((avatar != null) && (avatar.compareTo("") != 0)) {
                    AsyncTask.execute(new AvatarLoader(pusherHelper, menuItem.getAvatar()));
                }
                pusherHelper.open(menuItem.getLink());
            }
        } else if ((menuItem != null) && (menuItem.getLink() != null)) {
            openUrl(menuItem.getLink());
        }
    }


    private void refreshTab(int position) {
        WebViewFragment fragment = null;
        // Position -ONE stands for the currently visible fragment instead of a fixed tab.
        if (position == -AppConfig.Dimens.ONE.intValue()) {
            fragment = getMainFragment();
        } else {
            fragment = fragments.get(position);
        }
        if ((fragment != null) && (fragment.mWebview != null)) {
            String tabLink = null;
            if (fragment.mWebview.getUrl() != null) {
                // The forceNoChat markers are stripped so that a page opened with them still
                // compares equal to fragment.url.
                tabLink = fragment.mWebview.getUrl().replace("?forceNoChat=1", "").replace("&forceNoChat=1", "");
            }
            // With no page yet, or on about:blank, the fragment loads its initial URL.
            if ((tabLink == null) || tabLink.equals("about:blank")) {
                // everything
                fragment.loadInitialUrl();
                Log.d("LauncherUsersAndroid", "1 - UpdateRefresh - Initial load for all sections");
            } else {
                // If the page is still the fragment's start URL, tabs 0 and TWO + ONE reload it
                // with the default referer headers, and other tabs only refresh the pusher chat by
                // script. Any other page also gets only the chat refresh. For example, tab 1
                // showing its start URL with ?forceNoChat=1 strips down to fragment.url and takes
                // the chat-refresh branch.
                if ((tabLink != null) && (fragment.url != null) && (tabLink.equals(fragment.url))) {
                    if ((position == AppConfig.Dimens.ZERO.intValue()) || (position == AppConfig.Dimens.TWO.intValue() + AppConfig.Dimens.ONE.intValue())) {
                        Log.d("LauncherUsersAndroid", "2 - UpdateRefresh - Second loading for Community or first Tab");
                        fragment.mWebview.loadUrl(tabLink, UrlUtils.getHeaders(AppConfig.Endpoints.Referers.Defaults.url));
                    } else {
                        // vendors and inspiration
                        Log.d("LauncherUsersAndroid", "3 - UpdateRefresh - Second loading for Vendors and Inspiration");
                        reloadPusherChat(fragment);
                    }
                } else {
                    Log.d("LauncherUsersAndroid", "4 - UpdateRefresh - Else");
                    reloadPusherChat(fragment);
                }
            }
        }
    }

    /**
     * Runs the page's mobile_appusers_reloadPusherChat function on the UI thread. The try/catch
     * inside the script keeps a page without that function from raising a script error.
     */
    private void reloadPusherChat(final WebViewFragment fragment) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.mWebview.executeJavascript("try {mobile_appusers_reloadPusherChat();} catch(err) {}");
            }
        });
    }

    /**
     * Parses targetUrl, then handles it by host. On the WEB host, the path is matched in tab order
     * against the four tab patterns: the first match selects that tab and sets its URL, and no
     * match sends targetUrl to tab 0. URLs on any other host are ignored. Input that fails to
     * parse, and play.google.com links, are opened in another app through openUri.
     */
    public final void openUrl(String targetUrl) {
        try {
            URL url = UrlUtils.toUrl(targetUrl);
            // Throwing here routes play.google.com links into the catch block, so they open
            // outside the app.
            if (url.getHost().contains("play.google.com")) {
                throw new MalformedURLException();
            } else if (url.getHost().contains(AppConfig.Endpoints.Hosts.WEB)) {
                ArrayList<Pattern> tabPages = new ArrayList<>(Arrays.asList(
                        Pattern.compile(getString(R.string.pattern_home)),
                        Pattern.compile(getString(R.string.pattern_vendors)),
                        Pattern.compile(getString(R.string.pattern_inspiration)),
                        Pattern.compile(getString(R.string.pattern_community))
                ));
                Boolean parsed = false;
                for (Pattern page : tabPages) {
                    // indexOf returns the pattern's list position, because Pattern compares by
                    // identity and each pattern is a separate object.
                    int pageTab = tabPages.indexOf(page);
                    if (page.matcher(url.getPath()).matches()) {
                        parsed = true;
                        // setCurrentTab switches fragments through onTabSelected before the new
                        // URL is set on that fragment.
                        mMaterialTabHost.setCurrentTab(pageTab);
                        fragments.get(pageTab).setUrl(url.toString());
                        break;
                    }
                }
                // The fallback passes the original targetUrl string, not url.toString().
                if (!parsed) {
                    int pageTab = AppConfig.Dimens.ZERO.intValue();
                    mMaterialTabHost.setCurrentTab(pageTab);
                    fragments.get(pageTab).setUrl(targetUrl);
                }
            }
        } catch (MalformedURLException e) {
            openUri(Uri.parse(targetUrl), false);
        }
    }


    /**
     * Matches the whole URL path against pattern_exclusion. The pattern is compiled on every call.
     */
    public final boolean isExcludedUrl(URL url) {
        return Pattern.compile(getString(R.string.pattern_exclusion)).matcher(url.getPath()).matches();
    }


    /**
     * Fetches the per-user menu and processes it like the default menu in onCreate. With
     * avoidDeploy true, only the URL lists and profile header are updated and the list keeps its
     * adapter. When the menu tab set userMenuPending, a successful response clears the flag and
     * selects tab 4, which is the menu tab given the four fragments that onCreate creates.
     */
    public final void loadMenu(final Boolean avoidDeploy) {
        ApiManager.getInstance().getApi().menuUser(new Callback() {
            @Override
            public void success(Object o, Response response) {
                Result metadata = (Result) o;
                if ((profileHeader != null) && (metadata != null) && (metadata.getError() == null)) {
                    resetHideBarUrls();
                    if (((Menu) metadata.getResult()).getHideBarsUrls() != null) {
                        for (UrlHideBar unit : ((Menu) metadata.getResult()).getHideBarsUrls()) {
                            hideBarUrls.add(unit);
                        }
                    }
                    resetStackBottomUrls();
                    if (((Menu) metadata.getResult()).getStackBottomUrls() != null) {
                        for (UrlStackBottom unit : ((Menu) metadata.getResult()).getStackBottomUrls()) {
                            stackBottomUrls.add(unit);
                        }
                    }
                    profileHeader.setUserMenu(((Menu) metadata.getResult()).getUser());
                    profileHeader.updateViews();
                    if (!avoidDeploy) {
                        if (mMenuItems != null) {
                            mMenuItems.setAdapter(new MenuAdapter(((Menu) metadata.getResult()).getMenu()));
                            mMenuItems.setPadding(0, 0, 0, getBarsHeight());
                        }
                    }
                    if ((userMenuPending) && (mMaterialTabHost != null)) {
                        userMenuPending = false;
                        mMaterialTabHost.setCurrentTab(4);
                    }
                } else {
                    resetHideBarUrls();
                    resetStackBottomUrls();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                resetHideBarUrls();
                resetStackBottomUrls();
            }
        });
    }

    final void resetHideBarUrls () {
        hideBarUrls = new ArrayList<>();
    }

    final void resetStackBottomUrls () {
        stackBottomUrls = new ArrayList<>();
    }

    /**
     * Falls back to 56 dp in pixels if bars_height cannot be read; for example, density 3.0 gives
     * 168 px.
     */
    final int getBarsHeight () {
        int barsHeight = 0;
        try {
            barsHeight = (int)getResources().getDimension(R.dimen.bars_height);
        } catch (Exception e) {
            barsHeight = (int)(56.0F * getResources().getDisplayMetrics().density);
        }
        return barsHeight;
    }


    /**
     * Called from onPause and onResume. Calls onPause or onResume on each fragment's WebView that
     * has been created.
     */
    private void setWebViewsState(Boolean active) {
        if (fragments != null) {
            for (WebViewFragment fragment : fragments) {
                if (fragment.mWebview != null) {
                    if (active) {
                        fragment.mWebview.onResume();
                    } else {
                        fragment.mWebview.onPause();
                    }
                }
            }
        }
    }


    /**
     * Shows (value true) or hides the floating action button with a bounce scale-and-alpha
     * animation lasting delay ms. The pusher avatar's bottom margin is margin_pusher_bottom_both
     * only while the button is being shown and the pusher is not; otherwise it is
     * margin_pusher_bottom. Showing sets VISIBLE at once, while hiding sets INVISIBLE only after
     * delay, so the shrink animation can play first. All view work is posted to the UI thread, so
     * any thread may call this.
     */
    public final void animateFloatingButton(final Boolean value, final long delay) {
        // adjust pusher position
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRoundedImageViewPusher.getLayoutParams();
                params.bottomMargin = value && !isPusherShown() ? (int) MainActivity.this.getResources().getDimension(R.dimen.margin_pusher_bottom_both) : (int) MainActivity.this.getResources().getDimension(R.dimen.margin_pusher_bottom);
                mRoundedImageViewPusher.setLayoutParams(params);
            }
        });
        // hide / show
        if (value) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                }
            });
        } else {
            scheduler.schedule(new TimerTask() {
                @Override
                public void run() {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFloatingActionButton.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }, delay);
        }
        // animation
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnimatorSet floatingAnimation = new AnimatorSet();
                floatingAnimation.playTogether(
                        ObjectAnimator.ofFloat(mFloatingActionButton, "scaleX", new float[]{(value ? AppConfig.Dimens.ONE : AppConfig.Dimens.ZERO).floatValue()}),
                        ObjectAnimator.ofFloat(mFloatingActionButton, "scaleY", new float[]{(value ? AppConfig.Dimens.ONE : AppConfig.Dimens.ZERO).floatValue()}),
                        ObjectAnimator.ofFloat(mFloatingActionButton, "alpha", new float[]{(value ? AppConfig.Dimens.ONE : AppConfig.Dimens.ZERO).floatValue()})
                );
                floatingAnimation.setInterpolator(new BounceInterpolator());
                floatingAnimation.setDuration(delay).start();
                if ((mFloatingActionButton != null) && (MainActivity.this.getResources() != null) && (fragments != null)) {
                    // The icon is looked up by name among mipmaps from the current fragment's
                    // script action. getIdentifier returns 0 for an unknown name, and
                    // AppConfig.Dimens.ZERO is set when no icon is named.
                    if (getMainFragment().getJavascriptInterfaceAction().getFloatingActionButtonIcon() != null) {
                        int imageResource = MainActivity.this.getResources().getIdentifier(getMainFragment().getJavascriptInterfaceAction().getFloatingActionButtonIcon(), "mipmap", MainActivity.this.getPackageName());
                        mFloatingActionButton.setImageResource(imageResource);
                    } else {
                        mFloatingActionButton.setImageResource(AppConfig.Dimens.ZERO.intValue());
                    }
                }
            }
        });
    }


    /**
     * Forwards to the current fragment's script action; ActionBarRunnable and
     * ActionBarLaterRunnable call this method.
     */
    public final void updateActionBar() {
        if (getMainFragment() != null) {
            getMainFragment().javascriptAction.updateActionBarMethod();
        }
    }

    /**
     * Bound to floating-button clicks by the view binder. Nothing happens unless the current
     * fragment's action has both a method and a parameter. The _NAVBAR variants behave like their
     * plain forms; UPLOAD variants and unknown methods do nothing here.
     */
    @OnClick(R.id.floatingActionButton)
    public void makeFloatingAction() {
        JavascriptInterfaceAction javascriptAction = getMainFragment().getJavascriptInterfaceAction();
        if ((javascriptAction.getFloatingActionButtonMethod() != null) && (javascriptAction.getFloatingActionButtonParam() != null)) {
            switch (javascriptAction.getFloatingActionButtonMethod()) {
                case "JAVASCRIPT_NAVBAR":
                case "JAVASCRIPT":
                    // js method
                    getMainFragment().mWebview.executeJavascript(javascriptAction.getFloatingActionButtonParam());
                    break;
                case "LINKING_NAVBAR":
                case "LINKING":
                    // update current screen
                    getMainFragment().setUrl(javascriptAction.getFloatingActionButtonParam());
                    break;
                case "UPLOAD_NAVBAR":
                case "UPLOAD":
                default:
                    break;
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String intentUrl = null;
        Bundle extras = intent.getExtras();
        // A URL extra takes precedence over the data of a VIEW intent.
        if ((extras != null) && (extras.containsKey("URL"))) {
            Log.i("LauncherUsersAndroid", "onNewIntent Extra:" + extras.getString("URL"));
            intentUrl = extras.getString("URL");
        } else if ((Intent.ACTION_VIEW.equals(intent.getAction())) && (intent.getData() != null)) {
            Log.i("LauncherUsersAndroid", "onNewIntent Data: " + intent.getData().toString());
            intentUrl = intent.getDataString().replace(("://" + AppConfig.Endpoints.Hosts.REDIRECT), "://" + AppConfig.Endpoints.Hosts.WEB).replace((AppConfig.Endpoints.Schemes.APP + "://"), "https://");
        }
        if (intentUrl != null) {
            Log.i("LauncherUsersAndroid", "onNewIntent UrlHideBar: " + intentUrl);
            // Set before routing so that the following onResume neither resets the page nor shows
            // the review prompt.
            skipResumeLoad = true;
            ApiManager apiManager = ApiManager.getInstance();
            if ((intentUrl != null) && (AppState.mainActivity != null)) {
                try {
                    URL siteURL = UrlUtils.toUrl(intentUrl);
                    // URLs outside the app domain open in another app. Excluded app URLs open
                    // externally on the REDIRECT host with a text/html type. All other app URLs
                    // get a HEAD request, and a MalformedURLException drops the intent silently.
                    if (!isAppDomainUrl(siteURL)) {
                        AppState.mainActivity.openUri(Uri.parse(intentUrl), false);
                    } else if (!AppState.mainActivity.isExcludedUrl(siteURL)) {
                        // Redirects are not followed, so HeadRequestCallback receives the first
                        // response for intentUrl itself.
                        OkHttpClient client = new OkHttpClient();
                        client.setFollowRedirects(false);
                        Request request = new Request.Builder().url(intentUrl).header("x-app-users-android", "2.3.3").head().build();
                        client.newCall(request).enqueue(new HeadRequestCallback(apiManager, intentUrl));
                    } else {
                        AppState.mainActivity.openUri(Uri.parse(intentUrl.replace(AppConfig.Endpoints.Hosts.WEB, AppConfig.Endpoints.Hosts.REDIRECT)), true);
                    }
                } catch (MalformedURLException e) {}
            }
        }
    }


    /**
     * Accepts only http or https URLs whose host equals DOMAIN or ends with "." + DOMAIN, ignoring
     * case. With DOMAIN example.com, shop.Example.com passes but badexample.com does not. Null
     * parts or an empty DOMAIN return false.
     */
    private static boolean isAppDomainUrl(URL url) {
        String protocol = url.getProtocol();
        String host = url.getHost();
        String domain = AppConfig.Endpoints.Hosts.DOMAIN;
        if ((protocol == null) || (host == null) || (domain == null) || domain.isEmpty()) {
            return false;
        }
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        String lowerDomain = domain.toLowerCase(Locale.ROOT);
        return lowerHost.equals(lowerDomain) || lowerHost.endsWith("." + lowerDomain);
    }


    /**
     * Marks the activity as in the background, disables tabs, pauses all WebViews and cancels
     * pending API calls.
     */
    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
        setTabsEnabled(false);
        setWebViewsState(false);
        wasPaused = true;
        ApiManager.getInstance();
        ApiManager.cancelPending();
        ForegroundTracker.setForeground(null, Boolean.valueOf(false));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // inBackground is cleared only after BASE_DELAY × TWO, not at once.
        scheduler.schedule(new TimerTask() {
            @Override
            public void run() {
                inBackground = false;
            }
        }, AppConfig.DelayConfig.BASE_DELAY.intValue() * AppConfig.Dimens.TWO.intValue());
        setTabsEnabled(true);
        setWebViewsState(true);
        ForegroundTracker.setForeground(null, Boolean.valueOf(true));
        // The launch intent from onCreate is replayed once here, which also sets skipResumeLoad
        // when it carries a URL.
        if (pendingIntent != null) {
            onNewIntent(pendingIntent);
            pendingIntent = null;
        }
        // After a pause, and when no intent or restore has set skipResumeLoad, a fragment still on
        // its start URL is reset to home unless the pusher is showing.
        if (!skipResumeLoad && wasPaused && (getMainFragment() != null) && (getMainFragment().mWebview != null) && (getMainFragment().url.equals(getMainFragment().mWebview.getUrl()))) {
            if (!isPusherShown()) {
                getMainFragment().resetToHome();
            }
        }
        // The review prompt runs only on a resume that comes before any pause, only if
        // skipResumeLoad is unset, and only while sharedPreferencesLayerShow is true (the default)
        // and a token is stored.
        if ((!wasPaused) && (!skipResumeLoad)) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppState.context);
            if ((preferences != null) && preferences.getBoolean("sharedPreferencesLayerShow", true)) {
                String token = preferences.getString("sharedPreferencesToken", null);
                if (token == null) {
                    Log.d("LauncherUsersAndroid", "token is null");
                } else {
                    Log.d("LauncherUsersAndroid", "token is set");
                    LayerService.init();
                    LayerService.api.layerReview(token, new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            final Result metadata = (Result) o;
                            Log.d("LauncherUsersAndroid", "layerReview: success");
                            // The dialog appears only if the server asks for it and the activity
                            // is not finishing.
                            if ((metadata != null) && (metadata.getResult() != null) && (((Layer) metadata.getResult()).getShowLayer()) && (!AppState.mainActivity.isFinishing())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AppState.mainActivity);
                                // The button labels come from layer button entries 0, 1 and 2,
                                // with HTML decoded to plain text. The neutral button keeps the
                                // prompt for later; the negative button turns it off; the positive
                                // button turns it off and opens the store URI.
                                String buttonText1 = Html.fromHtml(((Layer) metadata.getResult()).getLayerButtons()[0]).toString();
                                builder.setNeutralButton(buttonText1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preferences.edit().putBoolean("sharedPreferencesLayerShow", true).apply();
                                    }
                                });
                                String buttonText2 = Html.fromHtml(((Layer) metadata.getResult()).getLayerButtons()[1]).toString();
                                builder.setNegativeButton(buttonText2, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preferences.edit().putBoolean("sharedPreferencesLayerShow", false).apply();
                                    }
                                });
                                String buttonText3 = Html.fromHtml(((Layer) metadata.getResult()).getLayerButtons()[2]).toString();
                                builder.setPositiveButton(buttonText3, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        preferences.edit().putBoolean("sharedPreferencesLayerShow", false).apply();
                                        openUri(Uri.parse(((Layer) metadata.getResult()).getLayerStore()), false);
                                    }
                                });
                                builder.setMessage(((Layer) metadata.getResult()).getLayerMessage());
                                builder.setTitle(((Layer) metadata.getResult()).getLayerTitle());
                                builder.show();
                            }
                        }
                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("LauncherUsersAndroid", "layerReview failure", error);
                        }
                    });
                }
            }
        }
    }


    /**
     * Two presses within BASE_DELAY finish the activity. The first press only asks the current
     * fragment to go back and arms exitPending, which a scheduled task clears again.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            finish();
        } else {
            getMainFragment().goBackIfPossible();
            exitPending = true;
            scheduler.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, AppConfig.DelayConfig.BASE_DELAY.intValue());
        }
    }


    /**
     * Only requests a collection and finalization, which the runtime may ignore. Called on every
     * tab selection.
     */
    public static void collectGarbage() {
        System.gc();
        System.runFinalization();
    }

    /**
     * Does nothing when the tab host or its TabWidget is missing.
     */
    public final void setTabsEnabled(boolean enable) {
        if (mMaterialTabHost != null) {
            TabWidget widget = mMaterialTabHost.getTabWidget();
            if (widget != null) {
                widget.setEnabled(enable);
            }
        }
    }


    public final JavascriptInterfaceAction getCurrentAction () {
        WebViewFragment fragment = getMainFragment();
        // Null when there is no current fragment.
        return (fragment != null) ? fragment.getJavascriptInterfaceAction() : null;
    }

    @Override
    public final float getScrollOffset () {
        return panelOffset;
    }

    /**
     * Moves the tab strip and the floating buttons together by value pixels. The current
     * fragment's bar helper receives the same offset only while urlInBackStack is set.
     */
    @Override
    public final void setToolbarOffset (float value) {
        mMaterialTabHost.setTranslationY(value);
        mRlFloatingButtons.setTranslationY(value);
        if (getMainFragment().urlInBackStack) {
            getMainFragment().toolbarScroller.setOffset(value);
        }
    }

    @Override
    public final void setToolbarScroll (float toolbarValue) {
        slideOffset = toolbarValue;
    }

    @Override
    public final float getToolbarOffset () {
        return slideOffset;
    }

    @Override
    public final void setScrollPosition (float value) {
        panelOffset = value;
    }


    /**
     * Blocks tab and root clicks for CLICK_DELAY ms, re-enabling them on the UI thread, and blocks
     * the avatar's own clicks for the same time through setBarMode. The pusher opens only if a
     * pusher menu item set pusherRequested earlier; open(null) passes no link.
     */
    @OnClick(R.id.roundedImageViewPusher)
    public void onClickPusher() {
        // block tabs and layout while the pusher opens
        final int delay = AppConfig.DelayConfig.CLICK_DELAY.intValue();
        setTabsEnabled(false);
        mRootLayout.setClickable(false);
        scheduler.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTabsEnabled(true);
                        mRootLayout.setClickable(true);
                    }
                });
            }
        }, delay);
        // callback
        setBarMode(AppConfig.DelayConfig.CLICK_DELAY.intValue());
        if (pusherHelper != null) {
            if (pusherHelper.pusherRequested) {
                pusherHelper.open(null);
            }
        }
    }

    public final boolean isPusherShown() {
        // False when there is no helper.
        return (pusherHelper != null) ? pusherHelper.isShown() : false;
    }

    public final void requestPusher() {
        if (pusherHelper != null) {
            // Only records the request; the pusher opens later through onClickPusher or
            // onMenuItemSelected.
            pusherHelper.pusherRequested = true;
        }
    }

    @Override
    public final Resources getSafeResources() {
        // Returns null if getResources throws, so callers must check for null.
        Resources resources = null;
        try {
            resources = getResources();
        } catch (Exception e) {
        }
        return resources;
    }

    @Override
    public final DisplayMetrics getDisplayMetrics2() {
        return displayMetrics;
    }

    @Override
    public final boolean isInBackground() {
        return inBackground;
    }

    @Override
    public final boolean isPanelExpanded() {
        return (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) ? true : false;
    }

    @Override
    public final SlidingUpPanelLayout.PanelState getPanelState() {
        return mSlidingUpPanelLayout.getPanelState();
    }

    @Override
    public final ChatDialog getChatDialog() {
        return chatDialog;
    }

    @Override
    public final ChatDialog createChatDialog() {
        chatDialog = new ChatDialog(this);
        return chatDialog;
    }


    /**
     * Collapses the panel when it is not already collapsed and returns true only in that case.
     * Tapping the current content tab again also calls it.
     */
    @Override
    public final boolean isLoading() {
        boolean isBackPressHandled = false;
        if (mSlidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            isBackPressHandled = true;
        }
        return isBackPressHandled;
    }

    /**
     * Starts a VIEW intent only if some activity can handle it; otherwise the URI is dropped
     * without notice. includeMimeType adds the text/html type to the data.
     */
    @Override
    public final void openUri(Uri uri, boolean includeMimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (includeMimeType) {
            intent.setDataAndType(uri, "text/html");
        } else {
            intent.setData(uri);
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    /**
     * Makes the pusher avatar unclickable for delay ms and re-enables it on the UI thread.
     * Overlapping calls each schedule their own re-enable, so the earliest timer turns clicks back
     * on.
     */
    @Override
    public final void setBarMode(int delay) {
        // safe usage
        mRoundedImageViewPusher.setClickable(false);
        scheduler.schedule(new TimerTask() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRoundedImageViewPusher.setClickable(true);
                    }
                });
            }
        }, delay);
    }

    @Override
    public final WebViewFragment getMainFragment() {
        // Valid only after onCreate has filled fragments; selectedTab always indexes a content
        // fragment.
        return fragments.get(selectedTab);
    }

    @Override
    public final ArrayList<UrlHideBar> getUrlHideBars() {
        // Recreates an empty list if the field is null, so callers never receive null.
        if (hideBarUrls == null) {
            resetHideBarUrls();
        }
        return hideBarUrls;
    }

    @Override
    public final ArrayList<UrlStackBottom> getBackStack() {
        // Same lazy rule as getUrlHideBars, applied to the stack-bottom list.
        if (stackBottomUrls == null) {
            resetStackBottomUrls();
        }
        return stackBottomUrls;
    }

    @Override
    public final boolean shouldOverrideUrl(String targetUrl) {
        boolean hideBarsWebview = false;
        Pattern pattern = Pattern.compile(getString(R.string.pattern_home_hide_actionbar));
        try {
            URL url = new URL(targetUrl);
            // True only when the first tab is visible and the URL's path fully matches
            // pattern_home_hide_actionbar. An unparsable URL gives false.
            if (getMainFragment().equals(fragments.get(0)) && pattern.matcher(url.getPath()).matches()) {
                hideBarsWebview = true;
            }
        } catch (Exception e) {
        }
        return hideBarsWebview;
    }

    @Override
    public final AssetManager getAssets2() {
        return getAssets();
    }

    @Override
    public final boolean isInitialUrlSent() {
        return initialUrlSent;
    }

    @Override
    public final void markInitialUrlSent() {
        initialUrlSent = true;
    }

    @Override
    public final void retryLastLoad() {
        // Retries every fragment except the visible one.
        for (WebViewFragment fragment: fragments) {
            if (!fragment.equals(getMainFragment())) {
                fragment.retryFailedUrl();
            }
        }
    }

    @Override
    public final MaterialTabHost getTabHost() {
        return mMaterialTabHost;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final int getPosition() {
        return selectedTab;
    }

    /**
     * Waits PAGE_READY_DELAY, then shows the floating button when the current fragment's action
     * defines a method and the panel is not expanded, and hides it otherwise. The animation also
     * lasts PAGE_READY_DELAY. The check runs on the scheduler thread, and animateFloatingButton
     * posts the view changes to the UI thread.
     */
    @Override
    public final void onPageReady() {
        //
        // delay for execution
        //
        scheduler.schedule(new TimerTask() {
            @Override
            public void run() {
                //
                // floating button
                //
                animateFloatingButton(Boolean.valueOf((getMainFragment() != null) && (getMainFragment().getJavascriptInterfaceAction().getFloatingActionButtonMethod() != null) && (mSlidingUpPanelLayout != null) && (mSlidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED)), AppConfig.DelayConfig.PAGE_READY_DELAY.longValue());
            }
        }, AppConfig.DelayConfig.PAGE_READY_DELAY.intValue());
    }

    /**
     * Counts menu-tab selections within a time window. When the counter is zero, a new Timer is
     * started that resets it to zero after BASE_DELAY × (TWO + ONE). Each call without forceValue
     * adds ONE, and a non-null forceValue replaces the count.
     */
    private void handleIdle(Integer forceValue) {
        if (inactivityCounter == AppConfig.Dimens.ZERO.intValue()) {
            // cancel if active
            if (idleTimer != null) {
                idleTimer.cancel();
                idleTimer = null;
            }
            // set new timer
            idleTimer = new Timer();
            idleTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handleIdle(Integer.valueOf(AppConfig.Dimens.ZERO.intValue()));
                }
            }, (AppConfig.DelayConfig.BASE_DELAY.intValue() * (AppConfig.Dimens.TWO.intValue() + AppConfig.Dimens.ONE.intValue())));
        }
        inactivityCounter = (forceValue != null) ? forceValue.intValue() : inactivityCounter + AppConfig.Dimens.ONE.intValue();
        // information dialog
        if (inactivityCounter == AppConfig.Dimens.FACTOR.intValue() * AppConfig.Dimens.TWO.intValue()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AppState.mainActivity);
            builder.setCancelable(false);
            builder.setNegativeButton(AppState.mainActivity.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // do nothing
                }
            });
            builder.setTitle("Informaci\u00f3n");
            int flags = getApplicationInfo().flags;
            // Debuggable builds get editable subdomain fields, and Change stores subdomain + "." +
            // DOMAIN under App$DomainWeb, App$DomainApi and App$DomainRedirect. Other builds see a
            // read-only message.
            if ((flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                View view = getLayoutInflater().inflate(R.layout.alert_dialog_information, null);
                ((EditText)view.findViewById(R.id.app_version)).setText("2.3.3");
                final EditText mWebSubdomain = (EditText)view.findViewById(R.id.subdomain_web);
                final EditText mApiSubdomain = (EditText)view.findViewById(R.id.subdomain_api);
                final EditText mRedirectSubdomain = (EditText)view.findViewById(R.id.subdomain_redirect);
                mWebSubdomain.setText(AppConfig.Endpoints.Hosts.WEB.split("\\.")[0]);
                mApiSubdomain.setText(AppConfig.Endpoints.Hosts.API.split("\\.")[0]);
                mRedirectSubdomain.setText(AppConfig.Endpoints.Hosts.REDIRECT.split("\\.")[0]);
                ((EditText)view.findViewById(R.id.domain_web)).setText(AppConfig.Endpoints.Hosts.DOMAIN);
                ((EditText)view.findViewById(R.id.domain_api)).setText(AppConfig.Endpoints.Hosts.DOMAIN);
                ((EditText)view.findViewById(R.id.domain_redirect)).setText(AppConfig.Endpoints.Hosts.DOMAIN);
                builder.setView(view);
                builder.setPositiveButton(AppState.mainActivity.getString(R.string.alert_button_change), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        if (sharedPreferences != null) {
                            String mainDomain = AppConfig.Endpoints.Hosts.DOMAIN;
                            sharedPreferences.edit().putString("App$DomainWeb", mWebSubdomain.getText().toString() + "." + mainDomain).apply();
                            sharedPreferences.edit().putString("App$DomainApi", mApiSubdomain.getText().toString() + "." + mainDomain).apply();
                            sharedPreferences.edit().putString("App$DomainRedirect", mRedirectSubdomain.getText().toString() + "." + mainDomain).apply();
                        }
                    }
                });
            } else {
                builder.setMessage("Version: 2.3.3\n\n"
                        + "Web: " + AppConfig.Endpoints.Hosts.WEB + "\n"
                        + "Api: " + AppConfig.Endpoints.Hosts.API + "\n"
                        + "Redirect: " + AppConfig.Endpoints.Hosts.REDIRECT);
            }
            builder.show();
        }
    }
}
