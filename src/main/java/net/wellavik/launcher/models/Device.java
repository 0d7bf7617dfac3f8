/*
 * Holds one device record as plain fields, with a getter and a setter for each; nothing is parsed,
 * checked or derived, so every setter stores its argument exactly as given. With no constructor,
 * int fields start at 0 and String fields at null until a setter runs, so a caller cannot tell an
 * unset count from a real zero.
 */
package net.wellavik.launcher.models;

public class Device {
    private int mId;
    private int mIdApp;
    private int mIdItem;
    private String mIdCustomUser;
    private String mDeviceToken;
    /**
     * Launch and message counts change only through their setters; no method here increments them,
     * so a caller must read the value, add to it and set it back.
     */
    private int mLaunchCount;
    /**
     * Kept as an int rather than a boolean, so any integer passed to setActive is stored unchanged
     * and the calling code decides which values count as active.
     */
    private int mActive;
    private String mVersion;
    private int mNumMessagesSent;
    /**
     * All five date fields are raw Strings with no enforced format, so comparing or sorting them
     * depends on whatever format the caller stored.
     */
    private String mDateAdded;
    private String mDateUpdate;
    private String mDateLastLaunched;
    private String mDateLastMessageSent;
    private String mDateDeactivated;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public int getIdApp() {
        return mIdApp;
    }

    public void setIdApp(int mIdApp) {
        this.mIdApp = mIdApp;
    }

    public int getIdItem() {
        return mIdItem;
    }

    public void setIdItem(int mIdItem) {
        this.mIdItem = mIdItem;
    }

    public String getIdCustomUser() {
        return mIdCustomUser;
    }

    public void setIdCustomUser(String mIdCustomUser) {
        this.mIdCustomUser = mIdCustomUser;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public void setDeviceToken(String mDeviceToken) {
        this.mDeviceToken = mDeviceToken;
    }

    public int getLaunchCount() {
        return mLaunchCount;
    }

    public void setLaunchCount(int mLaunchCount) {
        this.mLaunchCount = mLaunchCount;
    }

    public int getActive() {
        return mActive;
    }

    public void setActive(int mActive) {
        this.mActive = mActive;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public int getNumMessagesSent() {
        return mNumMessagesSent;
    }

    public void setNumMessagesSent(int mNumMessagesSent) {
        this.mNumMessagesSent = mNumMessagesSent;
    }

    public String getDateAdded() {
        return mDateAdded;
    }

    public void setDateAdded(String mDateAdded) {
        this.mDateAdded = mDateAdded;
    }

    public String getDateUpdate() {
        return mDateUpdate;
    }

    public void setDateUpdate(String mDateUpdate) {
        this.mDateUpdate = mDateUpdate;
    }

    public String getDateLastLaunched() {
        return mDateLastLaunched;
    }

    public void setDateLastLaunched(String mDateLastLaunched) {
        this.mDateLastLaunched = mDateLastLaunched;
    }

    public String getDateLastMessageSent() {
        return mDateLastMessageSent;
    }

    public void setDateLastMessageSent(String mDateLastMessageSent) {
        this.mDateLastMessageSent = mDateLastMessageSent;
    }

    public String getDateDeactivated() {
        return mDateDeactivated;
    }

    public void setDateDeactivated(String mDateDeactivated) {
        this.mDateDeactivated = mDateDeactivated;
    }
}
