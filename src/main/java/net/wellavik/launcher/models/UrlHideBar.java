/*
 * Pairs a URL with a visibility mode string and a lock mode string; the constructor sets all three
 * and the setters replace them one at a time. No matching or parsing of the URL or the modes
 * happens here, so their meaning rests with the code that reads them.
 */
package net.wellavik.launcher.models;

public class UrlHideBar {
    private String mUrl;
    private String mVisibilityMode;
    private String mLockMode;

    public UrlHideBar(String mUrl, String mVisibilityMode, String mLockMode) {
        this.mUrl = mUrl;
        this.mVisibilityMode = mVisibilityMode;
        this.mLockMode = mLockMode;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getVisibilityMode() {
        return mVisibilityMode;
    }

    public void setVisibilityMode(String mVisibilityMode) {
        this.mVisibilityMode = mVisibilityMode;
    }

    public String getLockMode() {
        return mLockMode;
    }

    public void setLockMode(String mLockMode) {
        this.mLockMode = mLockMode;
    }
}
