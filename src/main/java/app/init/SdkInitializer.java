/*
 * Makes initialization run at most once per process: the first initOnce caller atomically flips
 * the shared flag and submits an InitTask, and every later caller finds it set and does nothing.
 */
package app.init;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import tasks.TaskRunner;

/**
 * Submits the initialization task at most once.
 */
public final class SdkInitializer {

    public static final AtomicBoolean initialized = new AtomicBoolean();

    public static void initOnce(Context ctx) {
        if (!initialized.getAndSet(true)) {
            TaskRunner.submit(new InitTask(ctx));
        }
    }

}
