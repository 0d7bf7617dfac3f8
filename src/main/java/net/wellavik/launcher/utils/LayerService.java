package net.wellavik.launcher.utils;

import net.wellavik.launcher.business.DataService;

import retrofit.RestAdapter;

/**
 * The legacy device API (register, bind, heartbeat, sessions, layer), built on the server's base URL.
 */
public class LayerService {
    public static DataService api;

    public static void init() {
        if (api == null) {
            api = new RestAdapter.Builder().setEndpoint(AppConfig.Endpoints.Server.BASE_URL).build().create(DataService.class);
        }
    }
}
