/*
 * Fetches a Version, an AdCheck, a RootingCheck and a list of Promotion, each from its own full
 * URL, through a SettingApi obtained once in the constructor. Each request method enqueues an
 * asynchronous Retrofit call and turns its outcome into the LoadDataCallback protocol. A non-null
 * body goes to onDataLoaded. A null body, an exception inside onResponse or a transport failure
 * goes to onDataNotAvailable. The methods share only the settingApi field, and none depends on
 * another having run first.
 */
package com.zalraren.mini.data.source.remote;

import com.google.gson.Gson;
import com.zalraren.mini.data.model.AdCheck;
import com.zalraren.mini.data.model.Promotion;
import com.zalraren.mini.data.model.RootingCheck;
import com.zalraren.mini.data.model.Version;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.utils.Log.MyLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingRemoteDataSource {

    /**
     * Taken from the RetrofitProvider singleton with a base URL, while each request below passes
     * its own full URL to the api method.
     */
    private final SettingApi settingApi;

    public SettingRemoteDataSource() {
        settingApi = RetrofitProvider.getInstance().provideSettingApi("https://api.radio.example/");
    }

    public void requestAppVersion(final LoadDataCallback<Version> callback) {
        settingApi.requestVersion("https://www.radio.example/appversion/appversion.html")
                .enqueue(new Callback<Version>() {
                    @Override
                    public void onResponse(Call<Version> call, Response<Version> response) {
                        try {
                            // Retrofit's body() is null when the HTTP status is not successful, so
                            // an error response ends in onDataNotAvailable and its status code is
                            // not reported.
                            Version version = response.body();
                            if (version == null) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.onDataLoaded(version);
                            }
                        } catch (Exception e) {
                            // The try also wraps onDataLoaded, so if the callback itself throws,
                            // onDataNotAvailable is called after onDataLoaded has already run.
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<Version> call, Throwable t) {
                        // Network errors and body conversion errors both arrive here, and the
                        // callback is not told which one happened.
                        callback.onDataNotAvailable();
                    }
                });
    }

    public void requestToShowAds(final LoadDataCallback<AdCheck> callback) {
        settingApi.requestToShowAds("https://www.radio.example/adcontrol_And.html")
                .enqueue(new Callback<AdCheck>() {
                    @Override
                    public void onResponse(Call<AdCheck> call, Response<AdCheck> response) {
                        try {
                            AdCheck adCheck = response.body();
                            // The body is logged before the null check, and Gson writes a null
                            // body as the text null, so this line runs on both branches.
                            MyLog.print("[dev] : AD_Check " + new Gson().toJson(adCheck));
                            if (adCheck == null) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.onDataLoaded(adCheck);
                            }
                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<AdCheck> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }

    public void requestToCheckRooting(final LoadDataCallback<RootingCheck> callback) {
        settingApi.requestToCheckRooting("https://www.radio.example/rooting_And_3-1-6.html")
                .enqueue(new Callback<RootingCheck>() {
                    @Override
                    public void onResponse(Call<RootingCheck> call, Response<RootingCheck> response) {
                        try {
                            RootingCheck rootingCheck = response.body();
                            if (rootingCheck == null) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.onDataLoaded(rootingCheck);
                            }
                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<RootingCheck> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }

    public void requestPromotionBanner(final LoadDataCallback<List<Promotion>> callback) {
        settingApi.requestPromotionBanner("https://www.radio.example/intropromotion2/intropromo_m.html")
                .enqueue(new Callback<List<Promotion>>() {
                    @Override
                    public void onResponse(Call<List<Promotion>> call, Response<List<Promotion>> response) {
                        try {
                            List<Promotion> promotions = response.body();
                            // An empty list is not null and reaches onDataLoaded; only a missing
                            // body counts as unavailable.
                            if (promotions == null) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.onDataLoaded(promotions);
                            }
                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Promotion>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }
}
