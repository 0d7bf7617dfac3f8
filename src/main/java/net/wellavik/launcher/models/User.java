/*
 * Holds the session state of one user, and on construction loads a stored device token from the
 * app's default SharedPreferences. Logging out through setIsLogged(false) wipes the login-bound
 * fields, while the user agent, session id, token and custom id are kept.
 */
package net.wellavik.launcher.models;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.wellavik.launcher.utils.AppState;

public class User {

    private String mUC;
    private String mUserTipo;
    private int mUserId;
    /**
     * Starts false, so a new User counts as logged out until setIsLogged(true) is called.
     */
    private Boolean mIsLogged = false;
    private String mUserAgent;
    private String mPhpSessionId;
    private String mDeviceToken;
    private String mIdCustomUser;

    public User(String idCustomUser) {
        this.mIdCustomUser = idCustomUser;
        // While AppState.context is still null the token is left null; the key
        // "sharedPreferencesToken" must match the key used when the token was saved.
        if (AppState.context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppState.context);
            if (sharedPreferences != null) {
                mDeviceToken = sharedPreferences.getString("sharedPreferencesToken", null);
            }
        }
    }

    public String getUC() {
        return mUC;
    }

    public void setUC(String uc) {
        mUC = uc;
    }

    public String getUserTipo() {
        return mUserTipo;
    }

    public void setUserTipo(String mUserTipo) {
        this.mUserTipo = mUserTipo;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public Boolean getIsLogged() {
        return mIsLogged;
    }

    public void setIsLogged(Boolean isLogged) {
        mIsLogged = isLogged;
        // Only a false value clears fields: mUC and mUserTipo become null and mUserId becomes 0,
        // while setting true leaves them as they were.
        if (!mIsLogged) {
            mUC = null;
            mUserTipo = null;
            mUserId = 0;
        }
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        this.mUserAgent = userAgent;
    }

    public String getPhpSessionId() {
        return mPhpSessionId;
    }

    public void setPhpSessionId(String phpSessionId) {
        this.mPhpSessionId = phpSessionId;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public void setDeviceToken(String mDeviceToken) {
        this.mDeviceToken = mDeviceToken;
    }

    public String getIdCustomUser() {
        return mIdCustomUser;
    }

    public void setIdCustomUser(String mIdCustomUser) {
        this.mIdCustomUser = mIdCustomUser;
    }
}
