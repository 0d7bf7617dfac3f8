/*
 * Groups eight gallery-related settings that the constructor sets together and the setters can
 * change one at a time; nothing is computed or checked. The fields have package access, so other
 * classes in this package can read or write them directly without the accessors.
 */
package net.wellavik.launcher.models;

public class GalleryExtended {

    /**
     * These Boolean wrappers, here and in mUseLead, may be null, so code that unboxes
     * getUseAnalytics or getUseLead into a boolean must handle null first or it throws
     * NullPointerException.
     */
    Boolean mUseAnalytics;
    String mContactarUrl;
    String mContactarAnchor;
    Boolean mUseLead;
    String mPhone;
    String mReduced;
    String mPath;
    int mIdEmpresa;

    /**
     * Constructor de la clase
     */
    public GalleryExtended(Boolean mUseAnalytics, String mContactarUrl, String mContactarAnchor, Boolean mUseLead, String mPhone, String mReduced, String mPath, int mIdEmpresa) {
        // Arguments are assigned by name, so swapping two String arguments at a call site still
        // compiles and silently stores them in the wrong fields.
        this.mUseAnalytics = mUseAnalytics;
        this.mContactarUrl = mContactarUrl;
        this.mContactarAnchor = mContactarAnchor;
        this.mUseLead = mUseLead;
        this.mPhone = mPhone;
        this.mReduced = mReduced;
        this.mPath = mPath;
        this.mIdEmpresa = mIdEmpresa;
    }

    public Boolean getUseAnalytics() {
        return mUseAnalytics;
    }

    public void setUseAnalytics(Boolean mUseAnalytics) {
        this.mUseAnalytics = mUseAnalytics;
    }

    public String getContactarUrl() {
        return mContactarUrl;
    }

    public void setContactarUrl(String mContactarUrl) {
        this.mContactarUrl = mContactarUrl;
    }

    public String getContactarAnchor() {
        return mContactarAnchor;
    }

    public void setContactarAnchor(String mContactarAnchor) {
        this.mContactarAnchor = mContactarAnchor;
    }

    public Boolean getUseLead() {
        return mUseLead;
    }

    public void setUseLead(Boolean mUseLead) {
        this.mUseLead = mUseLead;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getReduced() {
        return mReduced;
    }

    public void setReduced(String mReduced) {
        this.mReduced = mReduced;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public int getIdEmpresa() {
        return mIdEmpresa;
    }

    public void setIdEmpresa(int mIdEmpresa) {
        this.mIdEmpresa = mIdEmpresa;
    }
}
