/*
 * Declares Retrofit endpoint interfaces. The outer one returns stream addresses for live and
 * replay playback as plain strings, MessageApi reads, posts and deletes listener messages, and
 * SongApi lists tracks and sends likes. Each method only describes a request: the Retrofit
 * instance that creates the interface supplies the base URL and converters, and enqueuing the
 * returned Call performs it.
 */
package com.zalraren.mini.data.source.remote;

import com.zalraren.mini.data.model.MiniMessage;
import com.zalraren.mini.data.model.OnAirBody;
import com.zalraren.mini.data.model.Result;
import com.zalraren.mini.data.model.Song;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface OnAirApi {

    /**
     * Query values go out under the names given here; OnAirRemoteDataSource passes M3U8 as
     * protocol and android as agent.
     */
    @GET("channelboraplay.ashx")
    Call<String> requestBoraUrl(
            @Query("protocol") String protocol,
            @Query("agent") String agent,
            @Query("channel") String channelId,
            @Query("bid") String bid,
            @Query("startTime") String startTime
    );

    @GET("aacplay.ashx")
    Call<String> requestOnAirUrl(
            @Query("protocol") String protocol,
            @Query("channel") String channel,
            @Query("agent") String agent,
            @Query("androidVersion") String androidVersion
    );

    /**
     * Interfaces nested in an interface are implicitly public and static, so each one is created
     * separately with Retrofit's create.
     */
    interface MessageApi {

        @GET("minimsg/msgList")
        Call<MiniMessage> requestMessageList(
                @Query("bid") long bid,
                @Query("gid") int gid,
                @Query("page") int page,
                @Query("pagesize") int pagesize);

        @GET
        Call<MiniMessage> requestMessageList(@Url String url);

        @GET("minimsg/mymsgList")
        Call<MiniMessage> requestMyMessageList(
                @Query("bid") long bid,
                @Query("gid") int gid,
                @Query("page") int page,
                @Query("pagesize") int pagesize);

        @GET
        Call<MiniMessage> requestMyMessageList(@Url String url);

        /**
         * Although this is a POST, every field is sent in the query string; the overload below
         * sends an OnAirBody as the request body instead.
         */
        @POST("minimsg/msgReg")
        Call<MiniMessage.MessageResult> registerMessage(
                @Query("bid") String bid,
                @Query("gid") String gid,
                @Query("msg") String msg,
                @Query("device") String device,
                @Query("type") String type);

        @POST("minimsg/msgReg")
        Call<MiniMessage.MessageResult> registerMessage(@Body OnAirBody onAirBody);

        @POST("minimsg/msgDel")
        Call<MiniMessage.MessageResult> deleteMessage(@Body OnAirBody onAirBody);

    }

    interface SongApi {

        @GET("music/trackList")
        Call<Song> requestSongList(@Query("bid") long bid, @Query("gid") int gid, @Query("BroadDate") String broadDate);

        @GET
        Call<Song> requestSongList(@Url String url);

        @POST("music/liketrack")
        Call<Result> likeSong(@Body OnAirBody onAirBody);
    }

}
