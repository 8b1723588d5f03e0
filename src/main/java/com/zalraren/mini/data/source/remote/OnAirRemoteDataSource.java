/*
 * Wraps the OnAirApi endpoints in asynchronous calls that report through LoadDataCallback. Each
 * request is enqueued, and its Retrofit callback turns a usable body into onDataLoaded, and a
 * network failure, a null body or a thrown exception into onDataNotAvailable. The no-argument
 * constructor sets up only the playback endpoint, so only getBoraPlayUrl can be used on such an
 * instance. The other constructor also creates message and song clients that share one OkHttp
 * cache. Message calls that need a login replace the shared messageApi field with a cookie-backed
 * client before sending.
 */
package com.zalraren.mini.data.source.remote;

import android.content.SharedPreferences;

import com.zalraren.mini.data.model.MiniMessage;
import com.zalraren.mini.data.model.OnAirBody;
import com.zalraren.mini.data.model.Result;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.login.data.source.remote.CookieRetrofit;

import okhttp3.Cache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnAirRemoteDataSource {

    /**
     * Set only by the two-argument constructor; used to build the cookie-backed clients.
     */
    private SharedPreferences mPreferences;
    private final OnAirApi boraPlayerApi;
    /**
     * Not final because several methods replace it, so the client built last serves the next
     * message request.
     */
    private OnAirApi.MessageApi messageApi;
    private OnAirApi.SongApi songApi;

    public OnAirRemoteDataSource() {
        boraPlayerApi = RetrofitProvider.getInstance().provideBoraPlayerApi("https://play.example/");
    }

    public OnAirRemoteDataSource(SharedPreferences preferences, Cache cache) {
        this.mPreferences = preferences;
        boraPlayerApi = RetrofitProvider.getInstance().provideBoraPlayerApi("https://play.example/");
        messageApi = RetrofitProvider.getInstance().provideMessageApi("https://api.example/", cache);
        songApi = RetrofitProvider.getInstance().provideSongApi("https://api.example/", cache);
    }

    public void getBoraPlayUrl(String channelId, String bid, String startTime, final LoadDataCallback<String> callback) {
        // On Android, Retrofit's enqueue runs the request in the background and by default
        // delivers these callbacks on the main thread.
        boraPlayerApi.requestBoraUrl("M3U8", "android", channelId, bid, startTime).enqueue(
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // Retrofit gives a null body for a non-success status, and that null
                            // is passed straight to onDataLoaded here; only an exception,
                            // including one thrown by the callback itself, leads to
                            // onDataNotAvailable.
                            callback.onDataLoaded(response.body());
                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                }
        );
    }

    public void getMessageList(long bid, int gid, int page, int pagesize, final LoadDataCallback<MiniMessage> callback) {
        // The page and pagesize arguments are not used: the URL always asks for page 1 with 300
        // entries, and it goes through the @Url overload, so the whole address is fixed here.
        String url = "https://api.example/minimsg/msgList?bid=" + bid + "&gid=" + gid + "&page=" + "1" + "&pagesize=" + "300";

        // Uses whatever messageApi currently holds, which is the cookie-backed client if
        // getMyMessageList, registerMessage or deleteMessage ran earlier.
        messageApi.requestMessageList(url).enqueue(new Callback<MiniMessage>() {
            @Override
            public void onResponse(Call<MiniMessage> call, Response<MiniMessage> response) {
                // The result is kept outside the try so that onDataLoaded runs after it; an
                // exception thrown inside the caller's onDataLoaded then propagates instead of
                // also triggering onDataNotAvailable.
                MiniMessage loaded = null;
                try {
                    MiniMessage message = response.body();
                    // Both a missing body and a body without a message list count as no data.
                    if (message == null) {
                        callback.onDataNotAvailable();
                    } else if (message.getMessageList() == null) {
                        callback.onDataNotAvailable();
                    } else {
                        loaded = message;
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
                if (loaded != null) {
                    callback.onDataLoaded(loaded);
                }
            }

            @Override
            public void onFailure(Call<MiniMessage> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    public void getMyMessageList(long bid, int gid, int page, int pagesize, final LoadDataCallback<MiniMessage> callback) {
        String url = "https://api.example/minimsg/mymsgList?bid=" + bid + "&gid=" + gid + "&page=" + "1" + "&pagesize=" + "300";
        // Builds a fresh client through CookieRetrofit from mPreferences on every call and stores
        // it in messageApi, replacing the constructor's client for later calls too.
        messageApi = CookieRetrofit.buildRetrofitWithCookieStore(mPreferences, "https://api.example/").create(OnAirApi.MessageApi.class);

        messageApi.requestMyMessageList(url).enqueue(new Callback<MiniMessage>() {
            @Override
            public void onResponse(Call<MiniMessage> call, Response<MiniMessage> response) {
                MiniMessage loaded = null;
                try {
                    MiniMessage message = response.body();
                    if (message == null) {
                        callback.onDataNotAvailable();
                    } else if (message.getMessageList() == null) {
                        callback.onDataNotAvailable();
                    } else {
                        loaded = message;
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
                if (loaded != null) {
                    callback.onDataLoaded(loaded);
                }
            }

            @Override
            public void onFailure(Call<MiniMessage> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    public void registerMessage(OnAirBody onAirBody, final LoadDataCallback<MiniMessage.MessageResult> callback) {
        // Same replacement as in getMyMessageList; mPreferences must be set, so this needs the
        // two-argument constructor.
        messageApi = CookieRetrofit.buildRetrofitWithCookieStore(mPreferences, "https://api.example/").create(OnAirApi.MessageApi.class);

        messageApi.registerMessage(onAirBody).enqueue(new Callback<MiniMessage.MessageResult>() {
            @Override
            public void onResponse(Call<MiniMessage.MessageResult> call, Response<MiniMessage.MessageResult> response) {
                try {
                    MiniMessage.MessageResult result = response.body();
                    if (result == null) {
                        callback.onDataNotAvailable();
                    } else {
                        // Unlike the list methods, onDataLoaded runs inside the try here, so an
                        // exception thrown by the callback is followed by onDataNotAvailable.
                        callback.onDataLoaded(result);
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<MiniMessage.MessageResult> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    public void deleteMessage(OnAirBody onAirBody, final LoadDataCallback<MiniMessage.MessageResult> callback) {

        // Rebuilds the cookie-backed client before each delete, as registerMessage does.
        messageApi = CookieRetrofit.buildRetrofitWithCookieStore(mPreferences, "https://api.example/").create(OnAirApi.MessageApi.class);

        messageApi.deleteMessage(onAirBody).enqueue(new Callback<MiniMessage.MessageResult>() {
            @Override
            public void onResponse(Call<MiniMessage.MessageResult> call, Response<MiniMessage.MessageResult> response) {
                try {
                    MiniMessage.MessageResult result = response.body();
                    if (result == null) {
                        callback.onDataNotAvailable();
                    } else {
                        callback.onDataLoaded(result);
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<MiniMessage.MessageResult> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    public void getSongInfo(long bid, int gid, String broadDate, final LoadDataCallback<Song> callback) {
        // broadDate is concatenated without URL encoding, so it must already be valid inside a
        // query string.
        String url = "https://api.example/music/trackList?bid=" + bid + "&gid=" + String.valueOf(gid) + "&BroadDate=" + broadDate;

        songApi.requestSongList(url).enqueue(new Callback<Song>() {
            @Override
            public void onResponse(Call<Song> call, Response<Song> response) {
                try {
                    Song song = response.body();
                    if (song == null) {
                        callback.onDataNotAvailable();
                    } else if (song.getSongList() == null) {
                        callback.onDataNotAvailable();
                    } else {
                        callback.onDataLoaded(song);
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<Song> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    public void likeSong(OnAirBody onAirBody, final LoadDataCallback<Result> callback) {
        // Uses the songApi built with the cache in the constructor, not a cookie-backed client.
        songApi.likeSong(onAirBody).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    Result result = response.body();
                    if (result == null) {
                        callback.onDataNotAvailable();
                    } else {
                        callback.onDataLoaded(result);
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

}
