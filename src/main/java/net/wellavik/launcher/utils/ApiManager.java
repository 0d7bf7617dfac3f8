package net.wellavik.launcher.utils;

import com.google.gson.GsonBuilder;

import net.wellavik.launcher.business.WebService;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The legacy web API (menus, uploads). The models keep their fields as mName, the JSON names them name.
 */
public class ApiManager {
    private static ApiManager instance;
    private final WebService api = new RestAdapter.Builder().setEndpoint(AppConfig.Endpoints.Server.BASE_URL)
            .setConverter(new GsonConverter(new GsonBuilder().setFieldNamingStrategy(field -> field.getName().matches("m[A-Z].*")
                    ? Character.toLowerCase(field.getName().charAt(1)) + field.getName().substring(2) : field.getName()).create()))
            .build().create(WebService.class);

    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public WebService getApi() {
        return api;
    }

    /** After a page loads (a sign-in may have changed the session): the main screen's header and URL lists again. */
    public void update() {
        if (AppState.mainActivity != null) {
            AppState.mainActivity.loadMenu(true);
        }
    }

    /** Retrofit 1 calls can't be cancelled: a call in flight ends on its own and its screen checks its views. */
    public static void cancelPending() {
    }

    /** A push message's url: a path is on the web host. */
    public static String resolveUrl(String url) {
        return url == null || url.startsWith("http") ? url : AppConfig.Endpoints.Server.BASE_URL + url;
    }
}
