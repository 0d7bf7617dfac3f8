package net.wellavik.launcher.helpers;

import android.app.Activity;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import net.wellavik.launcher.models.UrlHideBar;

/**
 * A tab's bars as its page scrolls: the page's visibility mode ("top", "bottom", "both" or "none", from
 * the menu's hide-bar urls; "top" when none names the page), the toolbar's height and offset.
 */
public class BarVisibilityHelper {
    /** The tab's page and host, as the bars need them. */
    public interface ToolbarScrollListener {
        int getPageState();

        boolean shouldOverrideUrl(String url);

        int getWebViewScrollRange();

        void setWebViewNestedScrollingEnabled(boolean enabled);

        void applyToolbarScroll(float scroll);

        int getHostScrollRange();

        void updateVendorFixedBar(int vendorBarHeight);

        Activity getHostActivity();

        void scrollToTop();

        void setWebViewHeight(int height);

        ArrayList<UrlHideBar> getUrlHideBars();

        boolean isUrlInBackStack();

        MaterialTabHost getTabHost();
    }

    public final ToolbarScrollListener listener;
    final AppBarLayout appBarLayout;
    public final float density;
    final int screenSize;
    final int position;
    public String visibilityMode = "top";
    public float barHeight;
    public float offset;

    public BarVisibilityHelper(ToolbarScrollListener listener, AppBarLayout appBarLayout, float density, int screenSize, int position) {
        this.listener = listener;
        this.appBarLayout = appBarLayout;
        this.density = density;
        this.screenSize = screenSize;
        this.position = position;
        this.barHeight = density * 56;
    }

    /** The mode the menu gives the url's page, applied. */
    public void updateMode(String url) {
        update("top", url);
        apply();
    }

    /** The mode the menu gives the url's page, else the given one. */
    public void update(String mode, String url) {
        visibilityMode = mode;
        if (url != null && !listener.shouldOverrideUrl(url)) {
            for (UrlHideBar hideBar : listener.getUrlHideBars()) {
                if (hideBar.getUrl() != null && url.contains(hideBar.getUrl())) {
                    visibilityMode = hideBar.getVisibilityMode();
                    break;
                }
            }
        } else if (url != null) {
            visibilityMode = "none";
        }
    }

    public String getBarsMode() {
        return visibilityMode;
    }

    /** Whether the toolbar moves with the page. */
    public boolean isActive() {
        return "top".equals(visibilityMode) || "none".equals(visibilityMode);
    }

    public boolean isTopVisible() {
        return offset == 0;
    }

    public void setOffset(float value) {
        offset = value;
    }

    public void applyBarHeight(float height) {
        barHeight = height;
        listener.setWebViewHeight(screenSize - (int) height);
    }

    /** The toolbar back in full. */
    public void reset() {
        offset = 0;
        listener.applyToolbarScroll(0);
    }

    /** The toolbar shown unless the page's mode hides it. */
    public void apply() {
        appBarLayout.setExpanded(!"none".equals(visibilityMode) && !"bottom".equals(visibilityMode), false);
    }

    public void restore(boolean topVisible) {
        if (isActive()) {
            appBarLayout.setExpanded(topVisible, false);
        }
    }
}
