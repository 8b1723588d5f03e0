package com.zalraren.mini.network;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The one setting that points the app's API requests at another server, such as a stand-in on
 * this machine: the system property {@value #PROPERTY} holds its base address
 * (e.g. "http://127.0.0.1:8080"). Unset, every request keeps the host the code names.
 * The original host travels in the {@value #ORIGINAL_HOST} header.
 */
public final class ApiHost {
    public static final String PROPERTY = "mini.api.server";
    public static final String ORIGINAL_HOST = "X-Original-Host";

    private ApiHost() {
    }

    /** The server the setting names, or null when it is unset. */
    public static HttpUrl server() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    /** Rewrites scheme, host and port of each request to the configured server, if any. */
    public static Interceptor interceptor() {
        return chain -> {
            HttpUrl server = server();
            HttpUrl url = chain.request().url();
            if (server == null || (url.host().equals(server.host()) && url.port() == server.port())) {
                return chain.proceed(chain.request());
            }
            HttpUrl target = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(target).header(ORIGINAL_HOST, url.host()).build());
        };
    }
}
