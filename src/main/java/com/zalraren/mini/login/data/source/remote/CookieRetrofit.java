/*
 * Builds Retrofit instances whose OkHttp client sends requests through ApiHost's interceptor and
 * saves cookies in SharedPreferences as JSON strings, one entry per cookie. PreferencesCookieJar
 * writes entries when a response sets cookies, and before each request it reads, filters and
 * prunes them; clearCookies deletes every prefixed entry. All three paths lock on the
 * CookieRetrofit class, so a clear can't run in the middle of a save or load from any client built
 * here. StoredCookie is the flat form that Gson writes, converted to and from OkHttp's Cookie.
 */
package com.zalraren.mini.login.data.source.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.zalraren.mini.network.ApiHost;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit whose OkHttp client keeps its cookies in SharedPreferences, normally the "cookieStore"
 * file. That file also holds other app settings, so cookies live only under keys starting with
 * {@link #KEY_PREFIX} and nothing else in the file is touched.
 */
public class CookieRetrofit {
    public static final String PREF_COOKIE_STORE = "cookieStore";

    /**
     * Keeps cookie entries apart from the other settings in the same file: keyOf builds
     * "cookie|domain|path|name" under this prefix, and both clearing and loading skip any key
     * without it.
     */
    private static final String KEY_PREFIX = "cookie|";

    /**
     * Opens the cookie preferences file in private mode and delegates, so every caller of this
     * overload shares one store.
     */
    public static Retrofit buildRetrofitWithCookieStore(Context context, String baseUrl) {
        return buildRetrofitWithCookieStore(
                context.getSharedPreferences(PREF_COOKIE_STORE, Context.MODE_PRIVATE), baseUrl);
    }

    /**
     * Each call builds a new client, so only the preferences carry cookies from one client to the
     * next. ApiHost's interceptor is added as an application interceptor, which OkHttp runs before
     * its own cookie handling, so the jar loads and saves against the rewritten URL, not the host
     * in baseUrl.
     */
    public static Retrofit buildRetrofitWithCookieStore(SharedPreferences preferences, String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ApiHost.interceptor())
                .cookieJar(new PreferencesCookieJar(preferences))
                .build();

        // Scalars first, so String responses come back as raw text (same order as RetrofitProvider).
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Removes every stored cookie (used on logout).
     */
    public static void clearCookies(Context context) {
        clearCookies(context.getSharedPreferences(PREF_COOKIE_STORE, Context.MODE_PRIVATE));
    }

    public static void clearCookies(SharedPreferences preferences) {
        // Takes the same class-wide lock as the jar, so a save or load in progress can't see a
        // half-cleared store.
        synchronized (CookieRetrofit.class) {
            SharedPreferences.Editor editor = preferences.edit();
            // Collects all removals in one editor and applies them together; keys without the
            // prefix, such as other app settings, stay.
            for (String key : preferences.getAll().keySet()) {
                if (key.startsWith(KEY_PREFIX)) {
                    editor.remove(key);
                }
            }
            editor.apply();
        }
    }

    /**
     * Field-for-field copy of an OkHttp Cookie as a plain class, so Gson can write and read it
     * without custom adapters.
     */
    private static class StoredCookie {
        String name;
        String value;
        String domain;
        String path;
        long expiresAt;
        boolean persistent;
        boolean secure;
        boolean httpOnly;
        boolean hostOnly;

        static StoredCookie from(Cookie cookie) {
            StoredCookie stored = new StoredCookie();
            stored.name = cookie.name();
            stored.value = cookie.value();
            stored.domain = cookie.domain();
            stored.path = cookie.path();
            stored.expiresAt = cookie.expiresAt();
            stored.persistent = cookie.persistent();
            stored.secure = cookie.secure();
            stored.httpOnly = cookie.httpOnly();
            stored.hostOnly = cookie.hostOnly();
            return stored;
        }

        /**
         * Cookie.Builder throws when a required field such as name or domain is missing;
         * loadForRequest catches that and drops the entry.
         */
        Cookie toCookie() {
            Cookie.Builder builder = new Cookie.Builder()
                    .name(name)
                    .value(value)
                    .path(path);
            // hostOnlyDomain restores a cookie that had no Domain attribute, so it still matches
            // only that exact host and not its subdomains.
            if (hostOnly) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            // Only persistent cookies get their stored expiry back; a session cookie keeps the
            // builder's far-future default, so the jar's expiry checks never drop it.
            if (persistent) {
                builder.expiresAt(expiresAt);
            }
            if (secure) {
                builder.secure();
            }
            if (httpOnly) {
                builder.httpOnly();
            }
            return builder.build();
        }
    }

    /**
     * Session cookies are kept too: a new client is built for each request by the remote data
     * sources, so the store is what carries the login between them. Logout clears it.
     */
    private static class PreferencesCookieJar implements CookieJar {
        private final SharedPreferences mPreferences;
        private final Gson mGson = new Gson();

        PreferencesCookieJar(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        /**
         * A cookie with the same domain, path and name overwrites the earlier entry, the way a
         * browser replaces it; for example, a second Set-Cookie for "sid" on the same host and
         * path replaces the stored one.
         */
        private static String keyOf(Cookie cookie) {
            return KEY_PREFIX + cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            synchronized (CookieRetrofit.class) {
                long now = System.currentTimeMillis();
                SharedPreferences.Editor editor = mPreferences.edit();
                for (Cookie cookie : cookies) {
                    // An expiry at or before now is how a server deletes a cookie (e.g.
                    // Max-Age=0), so that entry is removed instead of written.
                    if (cookie.expiresAt() <= now) {
                        editor.remove(keyOf(cookie));
                    } else {
                        editor.putString(keyOf(cookie), mGson.toJson(StoredCookie.from(cookie)));
                    }
                }
                // apply updates the in-memory map at once and writes to disk in the background, so
                // the next loadForRequest already sees these changes.
                editor.apply();
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            synchronized (CookieRetrofit.class) {
                long now = System.currentTimeMillis();
                // Created only when needed, so a load with nothing stale makes no write.
                SharedPreferences.Editor editor = null;
                for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
                    // Skips other settings and any prefixed entry that isn't stored as a string.
                    if (!entry.getKey().startsWith(KEY_PREFIX) || !(entry.getValue() instanceof String)) {
                        continue;
                    }
                    Cookie cookie;
                    // Any JSON or builder failure leaves cookie null, and the unreadable entry is
                    // then deleted like an expired one.
                    try {
                        cookie = mGson.fromJson((String) entry.getValue(), StoredCookie.class).toCookie();
                    } catch (Exception e) {
                        cookie = null;
                    }
                    if (cookie == null || cookie.expiresAt() <= now) {
                        if (editor == null) {
                            editor = mPreferences.edit();
                        }
                        editor.remove(entry.getKey());
                    } else if (cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
                if (editor != null) {
                    editor.apply();
                }
            }
            return result;
        }
    }
}
