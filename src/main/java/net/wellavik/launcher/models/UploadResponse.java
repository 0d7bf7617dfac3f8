/*
 * Holds an error code, a callback string and a message with no checks. mErrorCode stays 0 unless
 * setErrorCode is called, so an unset response cannot be told apart from one given 0 on purpose.
 */
package net.wellavik.launcher.models;

public class UploadResponse {
    private int mErrorCode;
    private String mCallback;
    private String mMessage;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getCallback() {
        return mCallback;
    }

    public void setCallback(String mCallback) {
        this.mCallback = mCallback;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
