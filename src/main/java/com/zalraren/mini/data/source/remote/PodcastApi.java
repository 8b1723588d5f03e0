/*
 * Declares the Retrofit endpoints for podcasts. It covers fixed lists of recommended programs,
 * recent uploads and subscribed programs, and POST actions for subscribing and liking that send a
 * PodcastBody and return a Result. It also covers paged category and search queries. Several Java
 * methods share one path and differ only in which query parameters they send, so callers pick the
 * overload that matches the filters they have.
 */
package com.zalraren.mini.data.source.remote;

import com.zalraren.mini.data.model.PodcastBody;
import com.zalraren.mini.data.model.PodcastCategory;
import com.zalraren.mini.data.model.PodcastEpisode;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.data.model.PodcastSearchEpisode;
import com.zalraren.mini.data.model.PodcastSearchProgram;
import com.zalraren.mini.data.model.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PodcastApi {

    @GET("podcast/recommendedprogramlist")
    Call<List<PodcastProgram>> requestRecommendProgram();

    @GET("podcast/recentitemlist")
    Call<List<PodcastEpisodeInfo>> requestRecentUpload();

    @GET("podcast/subscribedprogramlist")
    Call<List<PodcastProgram>> requestSubScribeProgram();

    /**
     * Subscribe and both like calls send their details in the body and return only a Result.
     */
    @POST("podcast/subscribe")
    Call<Result> subScribeProgram(@Body PodcastBody podcastBody);

    @POST("podcast/likeitem")
    Call<Result> likeItem(@Body PodcastBody podcastBody);

    @POST("podcast/likeprogram")
    Call<Result> likeProgram(@Body PodcastBody podcastBody);

    /**
     * Filters by broadcast state and subcategory; requestPodcastByCategory hits the same path
     * filtered by genre instead. Query names go out exactly as written, so pageSize here and
     * pagesize in the item and search calls are different keys.
     */
    @GET("podcast/categoryprogramlist")
    Call<PodcastCategory<PodcastSearchProgram>> requestPodcastByChannel(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("BroadStateID") String BroadStateID,
            @Query("SubCategoryID") String SubCategoryID,
            @Query("SortType") String SortType,
            @Query("SortOption") String SortOption
    );

    @GET("podcast/categoryprogramlist")
    Call<PodcastCategory<PodcastSearchProgram>> requestPodcastByCategory(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("GenreID") String GenreID,
            @Query("SortType") String SortType,
            @Query("SortOption") String SortOption
    );

    /**
     * Looks up a single episode by program bid and item index.
     */
    @GET("podcast/iteminfo")
    Call<PodcastEpisodeInfo> requestEpisodeInfo(
            @Query("bid") long bid,
            @Query("itemIdx") long itemIdx
    );

    /**
     * Pages through one program's episodes; page and pagesize are passed through unchanged.
     */
    @GET("podcast/itemlist")
    Call<PodcastEpisode> requestItemList(
            @Query("bid") long bid,
            @Query("page") int page,
            @Query("pagesize") int pagesize
    );

    /**
     * Both search calls return their results wrapped in PodcastCategory, typed by program or by
     * episode.
     */
    @GET("podcast/searchprogram")
    Call<PodcastCategory<PodcastSearchProgram>> requestProgramSearchResult(
            @Query("query") String query,
            @Query("page") int page,
            @Query("pagesize") int pagesize,
            @Query("sortOption") String sortOption
    );

    @GET("podcast/searchitem")
    Call<PodcastCategory<PodcastSearchEpisode>> requestEpisodeSearchResult(
            @Query("query") String query,
            @Query("page") int page,
            @Query("pagesize") int pagesize,
            @Query("searchYear") String searchYear,
            @Query("sortType") String sortType,
            @Query("sortOption") String sortOption
    );

    @GET("podcast/searchitem")
    Call<PodcastCategory<PodcastSearchEpisode>> requestEpisodeSearchResultAll(
            @Query("query") String query,
            @Query("page") int page,
            @Query("pagesize") int pagesize,
            @Query("sortType") String sortType,
            @Query("sortOption") String sortOption
    );

    /**
     * Searches within a single program, identified by bid, using the same query text.
     */
    @GET("podcast/searchprogramitem")
    Call<PodcastCategory<PodcastSearchEpisode>> requestSearchItemList(
            @Query("query") String query,
            @Query("bid") long bid,
            @Query("page") int page,
            @Query("pagesize") int pagesize
    );

}
