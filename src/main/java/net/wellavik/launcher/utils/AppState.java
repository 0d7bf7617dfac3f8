package net.wellavik.launcher.utils;

import android.content.Context;

import net.wellavik.launcher.models.User;
import net.wellavik.launcher.views.activities.MainActivity;
import net.wellavik.launcher.views.activities.TutorialActivity;

/**
 * The legacy launcher's shared state: the contexts its screens set when they open and the session user.
 */
public class AppState {
    public static Context context;
    public static Context applicationContext;
    public static User user;
    public static MainActivity mainActivity;
    public static TutorialActivity tutorialActivity;
}
