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
}
