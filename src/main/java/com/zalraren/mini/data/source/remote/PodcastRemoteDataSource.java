/*
 * Fetches podcast data from a remote API through a Retrofit interface and hands each result to a
 * LoadDataCallback: onDataLoaded with the parsed body, or onDataNotAvailable when the data cannot
 * be used. Each request method enqueues one asynchronous call and returns at once, so the result
 * always arrives later through the callback. The podcastApi field is shared by all request
 * methods. It starts as the instance from RetrofitProvider, and getSubscribeProgramList and
 * subScribeProgram replace it with a cookie-backed instance built from mPreferences. Which
 * instance a later request uses therefore depends on whether either of those two methods has
 * already run.
 */
package com.zalraren.mini.data.source.remote;

import android.content.SharedPreferences;

import com.zalraren.mini.data.model.PodcastBody;
import com.zalraren.mini.data.model.PodcastCategory;
import com.zalraren.mini.data.model.PodcastEpisode;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.data.model.PodcastSearchEpisode;
import com.zalraren.mini.data.model.PodcastSearchProgram;
import com.zalraren.mini.data.model.Result;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.login.data.source.remote.CookieRetrofit;
import com.zalraren.mini.utils.Log.MyLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PodcastRemoteDataSource {

    /**
     * Handed to CookieRetrofit each time a cookie-backed API instance is built in
     * getSubscribeProgramList or subScribeProgram.
     */
    private SharedPreferences mPreferences;
    /**
     * Not final because the subscribe methods reassign it. Every request method reads it when it
     * is called, so a call already enqueued keeps the instance it was created from.
     */
    private PodcastApi podcastApi;

    public PodcastRemoteDataSource(SharedPreferences preferences) {
        // The same base URL is passed to CookieRetrofit in the subscribe methods, so replacing the
        // instance keeps requests on the same host.
        podcastApi = RetrofitProvider.getInstance().providePodcastApi("https://api.radio.example/");
        mPreferences = preferences;
    }

    public void getRecentUploadList(final LoadDataCallback<List<PodcastEpisodeInfo>> loadDataCallback) {

        // Retrofit leaves body() null for a non-2xx status, so an HTTP error status ends in the
        // null branch below as onDataNotAvailable.
        podcastApi.requestRecentUpload()
                .enqueue(new Callback<List<PodcastEpisodeInfo>>() {
                    @Override
                    public void onResponse(Call<List<PodcastEpisodeInfo>> call, Response<List<PodcastEpisodeInfo>> response) {
                        try {
                            if(response.body() == null){
                                loadDataCallback.onDataNotAvailable();
                            }
                            else{
                                loadDataCallback.onDataLoaded(response.body());
                            }
                        } catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PodcastEpisodeInfo>> call, Throwable t) {
                        // Retrofit calls onFailure for network errors and for bodies the converter
                        // cannot parse. Both map to onDataNotAvailable, and the Throwable is not
                        // passed on.
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void getRecommendProgramList(final LoadDataCallback<List<PodcastProgram>> loadDataCallback) {

        podcastApi.requestRecommendProgram()
                .enqueue(new Callback<List<PodcastProgram>>() {
                    @Override
                    public void onResponse(Call<List<PodcastProgram>> call, Response<List<PodcastProgram>> response) {

                        try {
                            // The body goes to the callback without a null check, so for an HTTP
                            // error status onDataLoaded receives a null list instead of
                            // onDataNotAvailable being called.
                            loadDataCallback.onDataLoaded(response.body());
                        }catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<PodcastProgram>> call, Throwable t) {
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void getSubscribeProgramList(final LoadDataCallback<List<PodcastProgram>> loadDataCallback) {
        // Built again on each call from the stored preferences, so the request carries the cookies
        // saved at that moment.
        // Overwrites the shared field, so likeEpisode and the list and search calls made
        // afterwards also send these cookies.
        podcastApi = CookieRetrofit.buildRetrofitWithCookieStore(mPreferences, "https://api.radio.example/").create(PodcastApi.class);

        podcastApi.requestSubScribeProgram()
                .enqueue(new Callback<List<PodcastProgram>>() {
                    @Override
                    public void onResponse(Call<List<PodcastProgram>> call, Response<List<PodcastProgram>> response) {


                        try{
                            if(response.body() == null){
                                loadDataCallback.onDataNotAvailable();
                            }else{
                                loadDataCallback.onDataLoaded(response.body());
                            }
                        } catch (Exception e){
                            // The stack trace is printed before the failure is reported. The other
                            // handlers in this class drop the exception without logging it.
                            e.printStackTrace();
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PodcastProgram>> call, Throwable t) {
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void subScribeProgram(PodcastBody body, final LoadDataCallback<Result> loadDataCallback) {

        // Rebuilt here as in getSubscribeProgramList, so a subscribe request carries the cookies
        // stored at this moment even if no subscription list was loaded first. The field keeps
        // this instance afterwards.
        podcastApi = CookieRetrofit.buildRetrofitWithCookieStore(mPreferences, "https://api.radio.example/").create(PodcastApi.class);

        podcastApi.subScribeProgram(body)
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        try {
                            // The Result is passed on unchecked. When Retrofit gets a non-2xx
                            // status, body() is null and onDataLoaded receives null.
                            loadDataCallback.onDataLoaded(response.body());
                        }
                        catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void likeEpisode(PodcastBody body, final LoadDataCallback<Result> loadDataCallback) {

        // Uses whatever instance podcastApi holds now. That is the constructor's instance until
        // getSubscribeProgramList or subScribeProgram has replaced it.
        podcastApi.likeItem(body)
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        try {
                            // Same handling as subScribeProgram: a null Result reaches
                            // onDataLoaded when the server answers with an HTTP error status.
                            loadDataCallback.onDataLoaded(response.body());
                        }
                        catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void getItemList(long bid, int currentPage, int count, final LoadDataCallback<PodcastEpisode> loadDataCallback) {

        // bid, currentPage and count are forwarded unchanged, with no range check in this method.
        podcastApi.requestItemList(bid, currentPage, count)
                .enqueue(new Callback<PodcastEpisode>() {
                    @Override
                    public void onResponse(Call<PodcastEpisode> call, Response<PodcastEpisode> response) {
                        try {
                            if(response.body() == null) loadDataCallback.onDataNotAvailable();
                            else{
                                loadDataCallback.onDataLoaded(response.body());
                            }
                        } catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<PodcastEpisode> call, Throwable t) {
                        // Logs the method name and the Call's toString before reporting. The
                        // Throwable's message is not logged here.
                        MyLog.print(getClass().getSimpleName(), "getItemList", "onFailure  = " + call.toString());
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void getSearchItemList(String searchWord, long bid, int currentPage, int count, final LoadDataCallback<PodcastCategory<PodcastSearchEpisode>> loadDataCallback) {
        // Like the other PodcastCategory requests in this class, this reports onDataLoaded only
        // when both the body and its getPodcastCategoryInfos() are non-null. Only null is tested,
        // so content that is present but empty is still passed on.
        podcastApi.requestSearchItemList(searchWord, bid, currentPage, count)
                .enqueue(new Callback<PodcastCategory<PodcastSearchEpisode>>() {
                    @Override
                    public void onResponse(Call<PodcastCategory<PodcastSearchEpisode>> call, Response<PodcastCategory<PodcastSearchEpisode>> response) {
                        try {
                            PodcastCategory<PodcastSearchEpisode> podcastCategory = response.body();
                            // Example: a successful HTTP response whose category info is null
                            // still gives onDataNotAvailable, because the second test catches it.
                            if(podcastCategory == null) loadDataCallback.onDataNotAvailable();
                            else if(podcastCategory.getPodcastCategoryInfos() == null) loadDataCallback.onDataNotAvailable();
                            else loadDataCallback.onDataLoaded(podcastCategory);
                        } catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<PodcastCategory<PodcastSearchEpisode>> call, Throwable t) {
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void getSearchProgramList(String searchWord, int currentPage, int count, String order, final LoadDataCallback<PodcastCategory<PodcastSearchProgram>> loadDataCallback) {
        // order is sent as given. No value is checked or defaulted here, so the accepted values
        // depend on the server.
        podcastApi.requestProgramSearchResult(searchWord, currentPage, count, order)
                .enqueue(new Callback<PodcastCategory<PodcastSearchProgram>>() {
                    @Override
                    public void onResponse(Call<PodcastCategory<PodcastSearchProgram>> call, Response<PodcastCategory<PodcastSearchProgram>> response) {
                        try {
                            PodcastCategory<PodcastSearchProgram> podcastCategory = response.body();
                            if(podcastCategory == null) loadDataCallback.onDataNotAvailable();
                            else if(podcastCategory.getPodcastCategoryInfos() == null) loadDataCallback.onDataNotAvailable();
                            else loadDataCallback.onDataLoaded(podcastCategory);
                        } catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<PodcastCategory<PodcastSearchProgram>> call, Throwable t) {
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void getSearchEpisodeList(String searchWord, int currentPage, int count, String broadYear, String sortType, String sortOption, final LoadDataCallback<PodcastCategory<PodcastSearchEpisode>> loadDataCallback) {

        Call<PodcastCategory<PodcastSearchEpisode>> call;
        // If broadYear equals the literal shown, the request without a year parameter is used; any
        // other value is sent as the year. A null broadYear throws NullPointerException here,
        // before any request is enqueued.
        if (broadYear.equals("전체")) {
            call = podcastApi.requestEpisodeSearchResultAll(searchWord, currentPage, count, sortType, sortOption);
        }
        else call = podcastApi.requestEpisodeSearchResult(searchWord, currentPage, count, broadYear, sortType, sortOption);

        // Both branches produce the same Call type, so one handler covers either request with the
        // same null checks as the other search methods.
        call.enqueue(new Callback<PodcastCategory<PodcastSearchEpisode>>() {
            @Override
            public void onResponse(Call<PodcastCategory<PodcastSearchEpisode>> call, Response<PodcastCategory<PodcastSearchEpisode>> response) {
                try {
                    PodcastCategory<PodcastSearchEpisode> podcastCategory = response.body();
                    if(podcastCategory == null) loadDataCallback.onDataNotAvailable();
                    else if(podcastCategory.getPodcastCategoryInfos() == null) loadDataCallback.onDataNotAvailable();
                    else loadDataCallback.onDataLoaded(podcastCategory);
                } catch (Exception e){
                    loadDataCallback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<PodcastCategory<PodcastSearchEpisode>> call, Throwable t) {
                loadDataCallback.onDataNotAvailable();
            }
        });
    }

    public void getPodcastProgramByChannel(int currentPage, int count, String broadStateId, String subCategoryId, String sortType, String sortOption, final LoadDataCallback<PodcastCategory<PodcastSearchProgram>> loadDataCallback) {

        // The six arguments are forwarded in the same order the API method declares them. Swapping
        // sortType and sortOption would not be caught at compile time, because both are Strings.
        podcastApi.requestPodcastByChannel(currentPage, count, broadStateId, subCategoryId, sortType, sortOption)
                .enqueue(new Callback<PodcastCategory<PodcastSearchProgram>>() {
                    @Override
                    public void onResponse(Call<PodcastCategory<PodcastSearchProgram>> call, Response<PodcastCategory<PodcastSearchProgram>> response) {
                        try {
                            PodcastCategory<PodcastSearchProgram> podcastCategory = response.body();
                            if(podcastCategory == null) loadDataCallback.onDataNotAvailable();
                            else if(podcastCategory.getPodcastCategoryInfos() == null) loadDataCallback.onDataNotAvailable();
                            else loadDataCallback.onDataLoaded(response.body());
                        } catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<PodcastCategory<PodcastSearchProgram>> call, Throwable t) {
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void getPodcastProgramByCategory(int currentPage, int count, String genreId, String sortType, String sortOption, final LoadDataCallback<PodcastCategory<PodcastSearchProgram>> loadDataCallback) {
        // Same result rule as getPodcastProgramByChannel. Only the filter differs: genreId is sent
        // in place of broadStateId and subCategoryId.
        podcastApi.requestPodcastByCategory(currentPage, count, genreId, sortType, sortOption)
                .enqueue(new Callback<PodcastCategory<PodcastSearchProgram>>() {
                    @Override
                    public void onResponse(Call<PodcastCategory<PodcastSearchProgram>> call, Response<PodcastCategory<PodcastSearchProgram>> response) {
                        try {
                            PodcastCategory<PodcastSearchProgram> podcastCategory = response.body();
                            if(podcastCategory == null) loadDataCallback.onDataNotAvailable();
                            else if(podcastCategory.getPodcastCategoryInfos() == null) loadDataCallback.onDataNotAvailable();
                            else loadDataCallback.onDataLoaded(response.body());
                        } catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<PodcastCategory<PodcastSearchProgram>> call, Throwable t) {
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }

    public void getEpisodeInfo(long programId, long episodeId, final LoadDataCallback<PodcastEpisodeInfo> loadDataCallback) {
        // programId and episodeId together select one episode. A null body, such as the one from
        // an HTTP error status, gives onDataNotAvailable.
        podcastApi.requestEpisodeInfo(programId, episodeId)
                .enqueue(new Callback<PodcastEpisodeInfo>() {
                    @Override
                    public void onResponse(Call<PodcastEpisodeInfo> call, Response<PodcastEpisodeInfo> response) {
                        try {
                            if(response.body() == null) loadDataCallback.onDataNotAvailable();
                            else loadDataCallback.onDataLoaded(response.body());
                        } catch (Exception e){
                            loadDataCallback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<PodcastEpisodeInfo> call, Throwable t) {
                        loadDataCallback.onDataNotAvailable();
                    }
                });
    }
}
