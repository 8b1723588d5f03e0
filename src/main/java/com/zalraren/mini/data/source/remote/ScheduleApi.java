/*
 * Declares the Retrofit endpoints for schedule data. Nested interfaces group the bora, notice,
 * now-playing song and guest corner endpoints so that each group can be created as its own
 * service. Paths are relative to the base URL the service is built with, and each method returns
 * an unexecuted Call.
 */
package com.zalraren.mini.data.source.remote;

import com.zalraren.mini.data.model.Bora;
import com.zalraren.mini.data.model.BoraVod;
import com.zalraren.mini.data.model.GuestCorner;
import com.zalraren.mini.data.model.Notice;
import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.model.Song;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ScheduleApi {

    @GET("schedule/scheduleList")
    Call<List<Schedule>> requestScheduleList();

    /**
     * Overload of the list request above that adds channel and day query parameters. Retrofit
     * omits a query parameter whose value is null.
     */
    @GET("schedule/dailyprogramschedulelist")
    Call<List<Schedule>> requestScheduleList(@Query("channel") String channelName, @Query("day") String channelDay);

    interface BoraApi {

        @GET("bora/scheduleList")
        Call<List<Bora>> requestBoraScheduleList();

        @GET("bora/currentSchedule")
        Call<Bora> requestCurrentBoraSchedule();

        /**
         * page, pagesize and subCategory are ints, so they are always sent, even when the value is
         * 0.
         */
        @GET("bora/boraVodList")
        Call<BoraVod> requestBoraVodList(@Query("page") int currentPage, @Query("pagesize") int count,
                                         @Query("broadcastid") String broadCastID, @Query("subCategory") int sub_cate
        );

    }

    interface NoticeApi {
        @GET("notice/chnNotice")
        Call<Notice> getNotice(@Query("device") String type, @Query("channel") String id);
    }

    interface SongApi {
        @GET("music/somItem")
        Call<List<Song.SongNow>> getNowSongList();
    }

    interface GuestCornerApi { //게스트코너 방송
        @GET("notice/guestCorner")
        Call<GuestCorner> getGuestCorner(@Query("channel") String channelName, @Query("broaddate") String broaddate);

    }
}
