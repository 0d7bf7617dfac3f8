package common;

import android.util.Log;

/**
 * Log of the survey engine, under one tag.
 */
public class Logger {

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.i(tag, message);
    }

    public void logError(Throwable throwable) {
        Log.e(tag, throwable.getMessage(), throwable);
    }
}
