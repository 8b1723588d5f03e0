package com.zalraren.mini;

import android.content.Context;

import androidx.media3.datasource.cache.Cache;

import com.zalraren.mini.download.DownloadUtil;
import com.zalraren.mini.login.LoginManager;
import com.zalraren.mini.login.data.model.IMBCLoginInfo;
import com.zalraren.mini.login.data.model.LoginResult;
import com.zalraren.mini.login.data.source.LoginRepository;
import com.zalraren.mini.login.utils.Injection;
import com.zalraren.mini.network.ApiHost;
import com.zalraren.mini.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Starts the API stand-in and points the app at it (mini.api.server) for one test; logs out after. */
public final class ApiServerRule extends ExternalResource {
    private final Context context = RuntimeEnvironment.getApplication();
    /** The stand-in itself (its request log and broken paths), while the test runs. */
    public StubServer server;
    /** The stand-in's base URL, e.g. "http://127.0.0.1:12345". */
    public String base;

    @Override
    protected void before() throws Throwable {
        // As in a fresh process: the login repository singleton would otherwise keep the cookie
        // store of an earlier test's application, and the session cookie would not reach the calls.
        Field instance = LoginRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Likewise DownloadUtil's manager, cache and database, built once for the first test's
        // application: dropped (the cache released), so this test's application builds its own.
        Field cache = DownloadUtil.class.getDeclaredField("downloadCache");
        cache.setAccessible(true);
        if (cache.get(null) != null) ((Cache) cache.get(null)).release();
        for (String name : new String[] {"downloadTracker", "downloadManager", "downloadCache",
                "cacheDataSourceFactory", "httpDataSourceFactory", "databaseProvider"}) {
            Field field = DownloadUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        server = new StubServer();
        base = server.start();
        System.setProperty(ApiHost.PROPERTY, base);
    }

    @Override
    protected void after() {
        LoginManager.getInstance().logout(context);
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    /** Logs in as LoginActivity does; on state "S" the login goes to LoginManager with name and uno. */
    public LoginResult login(String id, String password) {
        IMBCLoginInfo info = new IMBCLoginInfo("0", id, password);
        Async.Login<LoginResult> answer = new Async.Login<>();
        Injection.provideLoginRepository(context).login(info, "mini_android", answer);
        LoginResult result = answer.await();
        if ("S".equals(result.getState())) {
            info.setName(result.getUserInfo().getUserName());
            info.setUno(result.getUserInfo().getUno());
            LoginManager.getInstance().loginSuccess(context, info);
        }
        return result;
    }
}
