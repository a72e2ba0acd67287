/*
 * Builds the Retrofit ApiService with Gson parsing and RxJava Observables, after resolve has
 * possibly pointed the base URL at the server named by a system property.
 */
package com.cyvilin.shoppingguide.net;

import java.net.URI;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // When set, replaces scheme, host and port of every base URL (its path is kept).
    public static final String URL_PROPERTY = "shoppingguide.api.url";

    public static ApiService create(String baseUrl) {
        // Retrofit rejects a base URL whose path doesn't end in "/", so the resolved path must
        // keep that slash.
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static String resolve(String baseUrl) {
        String override = System.getProperty(URL_PROPERTY);
        if (override == null || override.isEmpty()) {
            return baseUrl;
        }
        URI base = URI.create(baseUrl);
        URI server = URI.create(override);
        // Only the base path survives; for example, a base path /api/ stays /api/, and an empty
        // one becomes /. Query and fragment from both URLs are dropped.
        String path = base.getRawPath() == null || base.getRawPath().isEmpty() ? "/" : base.getRawPath();
        return server.getScheme() + "://" + server.getRawAuthority() + path;
    }
}
