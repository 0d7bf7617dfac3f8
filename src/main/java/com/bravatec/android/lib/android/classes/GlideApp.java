/*
 * Offers static entry points that forward each call straight to a static method of Glide. These
 * return a Glide instance, a cache directory, or a GlideRequests bound to a context, activity,
 * fragment or view. The class keeps no state of its own, so any shared state and any required call
 * order belong to Glide. Each with overload casts the manager Glide returns to GlideRequests, and
 * that cast succeeds only when the returned object really is a GlideRequests.
 */
package com.bravatec.android.lib.android.classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.o_2;
import androidx.fragment.app.t_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * The Glide library.
 *
 * <p>This class can be used for one-off requests like the following:
 *
 * <pre>{@code
 * GlideApp.with(context)
 *   .load(url)
 *   .into(imageView);
 * }</pre>
 */
public final class GlideApp {


    /**
     * Private so the class serves only as a holder of static methods and is never instantiated.
     */
    private GlideApp() {
        // not called
    }

    /**
     * @see Glide#c()
     */
    @SuppressLint("VisibleForTests")
    public static void enableHardwareBitmaps() {
        Glide.c();
    }

    /**
     * @see Glide#d(Context)
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.d(context);
    }

    /**
     * @see Glide#k(Context)
     */
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.k(context);
    }

    /**
     * @see Glide#getPhotoCacheDir(Context, String)
     */
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    /**
     * @see Glide#init(Context, GlideBuilder)
     */
    @SuppressLint("VisibleForTests")
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    /** @see Glide#v() */
    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        Glide.v();
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // If the returned object is of any other class, this cast throws ClassCastException at the
        // call site rather than inside Glide.
        return (GlideRequests) Glide.B(context);
    }

    @NonNull
    @Deprecated
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(t_2)
     */
    @NonNull
    public static GlideRequests with(@NonNull t_2 activity) {
        // Same cast as the Context overload; the argument is passed to Glide.with unchanged, so
        // lifecycle handling is whatever Glide does for a t_2.
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    @Deprecated
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(o_2)
     */
    @NonNull
    public static GlideRequests with(@NonNull o_2 fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(View)
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
