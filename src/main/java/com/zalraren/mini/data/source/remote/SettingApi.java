/*
 * Declares the settings endpoints for version, promotion banners, rooting check and ad display.
 * Each method takes its URL per call through @Url instead of a fixed path, so callers decide the
 * address.
 */
package com.zalraren.mini.data.source.remote;

import com.zalraren.mini.data.model.AdCheck;
import com.zalraren.mini.data.model.Promotion;
import com.zalraren.mini.data.model.RootingCheck;
import com.zalraren.mini.data.model.Version;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SettingApi {

    @GET
    Call<Version> requestVersion(@Url String url);

    @GET
    Call<List<Promotion>> requestPromotionBanner(@Url String url);

    @GET
    Call<RootingCheck> requestToCheckRooting(@Url String url);

    @GET
    Call<AdCheck> requestToShowAds(@Url String url);
}
