/*
 * Loads schedule, bora schedule, channel notice, now-playing song and guest corner data from
 * remote endpoints and reports each result through a LoadDataCallback. Each method enqueues one
 * asynchronous Retrofit call and returns immediately. The response handler calls onDataLoaded with
 * a non-null body, and onDataNotAvailable for a null body, a thrown exception or a failed call.
 * All five API instances are created once in the constructor against the same base URL and are
 * final, so the class keeps no other state between calls.
 */
package com.zalraren.mini.data.source.remote;

import com.zalraren.mini.data.model.Bora;
import com.zalraren.mini.data.model.GuestCorner;
import com.zalraren.mini.data.model.Notice;
import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.utils.Log.MyLog;

import java.util.List;

import okhttp3.Cache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleRemoteDataSource {

    private final ScheduleApi.NoticeApi noticeApi;
    private final ScheduleApi scheduleApi;
    private final ScheduleApi.BoraApi boraApi;
    private final ScheduleApi.SongApi nowSongApi;
    private final ScheduleApi.GuestCornerApi guestCornerApi; //guestcorner


    /**
     * The cache is passed only to the bora API provider. The other four providers get no cache
     * argument.
     */
    public ScheduleRemoteDataSource(Cache cache) {
        scheduleApi = RetrofitProvider.getInstance().provideScheduleApi("https://api.radio.example/");
        noticeApi = RetrofitProvider.getInstance().provideNoticeApi("https://api.radio.example/");
        nowSongApi = RetrofitProvider.getInstance().provideNowSongApi("https://api.radio.example/");
        guestCornerApi = RetrofitProvider.getInstance().provideGuestCornerApi("https://api.radio.example/");
        boraApi = RetrofitProvider.getInstance().provideBoraApi("https://api.radio.example/", cache);

    }

    public void getScheduleList(final LoadDataCallback<List<Schedule>> callback) {

        // Retrofit leaves body() null for a non-2xx status, so an HTTP error is reported as
        // onDataNotAvailable here, the same as a transport failure in onFailure.
        scheduleApi.requestScheduleList()
                .enqueue(new Callback<List<Schedule>>() {
                    @Override
                    public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                        try {
                            List<Schedule> schedules = response.body();
                            if (schedules == null) callback.onDataNotAvailable();
                            else callback.onDataLoaded(schedules);
                        } catch (Exception e) {
                            // The try also covers the callback, so an exception thrown inside
                            // onDataLoaded leads to a further onDataNotAvailable call on the same
                            // callback.
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Schedule>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });


    }

    public void getScheduleListBy(String station, String day, final LoadDataCallback<List<Schedule>> callback) {
        // station and day go to the channel and day query parameters unchanged. A null value is
        // left out of the query by Retrofit rather than sent.
        scheduleApi.requestScheduleList(station, day)
                .enqueue(new Callback<List<Schedule>>() {
                    @Override
                    public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                        try {
                            List<Schedule> schedules = response.body();
                            if (schedules == null) callback.onDataNotAvailable();
                            else callback.onDataLoaded(schedules);
                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Schedule>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }

    public void getCurrentBoraSchedule(final LoadDataCallback<Bora> callback) {
        // Goes through the bora API instance, the only one built with the constructor's cache.
        boraApi.requestCurrentBoraSchedule()
                .enqueue(new Callback<Bora>() {
                    @Override
                    public void onResponse(Call<Bora> call, Response<Bora> response) {
                        try {
                            Bora boraSchedule = response.body();
                            if (boraSchedule == null) callback.onDataNotAvailable();
                            else callback.onDataLoaded(boraSchedule);
                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<Bora> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }

    public void getBoraScheduleList(final LoadDataCallback<List<Bora>> callback) {
        // Same handling as getCurrentBoraSchedule, except that the body is a list of Bora entries.
        boraApi.requestBoraScheduleList()
                .enqueue(new Callback<List<Bora>>() {
                    @Override
                    public void onResponse(Call<List<Bora>> call, Response<List<Bora>> response) {
                        try {
                            List<Bora> boraSchedules = response.body();
                            if (boraSchedules == null) callback.onDataNotAvailable();
                            else callback.onDataLoaded(boraSchedules);
                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Bora>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }

    public void getNotice(String chanId, final LoadDataCallback<Notice> callback) {

        // The device parameter is always the literal "android"; only the channel varies between
        // calls.
        noticeApi.getNotice("android", chanId)
                .enqueue(new Callback<Notice>() {
                    @Override
                    public void onResponse(Call<Notice> call, Response<Notice> response) {

                        try {
                            // String concatenation turns a null body into the text null, so this
                            // log line works even when the branch below reports
                            // onDataNotAvailable.
                            MyLog.print("[notice test]", "response: " + response.body());
                            Notice notice = response.body();

                            if (notice == null) callback.onDataNotAvailable();
                            else
                                callback.onDataLoaded(notice);
                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<Notice> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });

    }


    public void getNowSongList(final LoadDataCallback<List<Song.SongNow>> callback) {

        // Takes no parameters, so every call asks for the same now-playing list.
        nowSongApi.getNowSongList()
                .enqueue(new Callback<List<Song.SongNow>>() {
                    @Override
                    public void onResponse(Call<List<Song.SongNow>> call, Response<List<Song.SongNow>> response) {

                        try {

                            List<Song.SongNow> songList = response.body();
                            if (songList == null) callback.onDataNotAvailable();
                            else callback.onDataLoaded(songList);
                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Song.SongNow>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }


    public void getGuestCorner(String channel, String date, final LoadDataCallback<GuestCorner> callback) {

        // Logs both inputs before the request, so the exact channel and date sent can be read from
        // the log.
        MyLog.print(getClass().getSimpleName(), "getGuestCorner channel = " + channel);
        MyLog.print(getClass().getSimpleName(), "getGuestCorner date = " + date);

        guestCornerApi.getGuestCorner(channel, date)
                .enqueue(new Callback<GuestCorner>() {
                    @Override
                    public void onResponse(Call<GuestCorner> call, Response<GuestCorner> response) {
                        try {
                            GuestCorner guestCorner = response.body();
                            // With a null body, this first getter call throws
                            // NullPointerException, and the catch below reports
                            // onDataNotAvailable.
                            MyLog.print(getClass().getSimpleName(), "getGuestCorner guestCorner.getBroadcastID = " + guestCorner.getBroadcastID());
                            MyLog.print(getClass().getSimpleName(), "getGuestCorner guestCorner.Guest = " + guestCorner.getGuest());
                            MyLog.print(getClass().getSimpleName(), "getGuestCorner guestCorner.Corner = " + guestCorner.getCorner());
                            MyLog.print(getClass().getSimpleName(), "getGuestCorner guestCorner.StartTime= " + guestCorner.getStartTime());
                            MyLog.print(getClass().getSimpleName(), "getGuestCorner guestCorner.EndTime = " + guestCorner.getEndTime());
                            MyLog.print(getClass().getSimpleName(), "getGuestCorner guestCorner.RegDate = " + guestCorner.getRegDate());

                            if (guestCorner == null) callback.onDataNotAvailable();
                            else callback.onDataLoaded(guestCorner);

                            // This line runs only if onDataLoaded returns normally. An exception
                            // thrown from the callback skips it and ends in the catch.
                            MyLog.print(getClass().getSimpleName(), "getGuestCorner onResponse = " + guestCorner);

                        } catch (Exception e) {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<GuestCorner> call, Throwable t) {
                        // This is the only failure handler in the class that logs the Throwable's
                        // message before reporting.
                        MyLog.print(getClass().getSimpleName(), "getGuestCorner onFailure = " + t.getMessage());
                        callback.onDataNotAvailable();
                    }
                });
    }


}
