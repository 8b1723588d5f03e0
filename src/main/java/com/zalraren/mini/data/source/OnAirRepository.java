/*
 * Sends on-air message, song-info and song-like requests to a remote source, and keeps liked songs
 * in a local source. Most methods hand the caller's callback straight to the remote source.
 * likeSong instead wraps the callback, so the local like list changes only after the server
 * reports success, and only then is the caller told. isLikeSong and getLikeSongList read only the
 * local source and never contact the server.
 */
package com.zalraren.mini.data.source;

import com.zalraren.mini.data.model.MiniMessage;
import com.zalraren.mini.data.model.OnAirBody;
import com.zalraren.mini.data.model.Result;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.source.local.OnAirLocalDataSource;
import com.zalraren.mini.data.source.remote.OnAirRemoteDataSource;

import java.util.List;

public class OnAirRepository {

    private final OnAirRemoteDataSource mRemoteDataSource;
    private final OnAirLocalDataSource mLocalDataSource;

    public OnAirRepository(OnAirRemoteDataSource mRemoteDataSource, OnAirLocalDataSource mLocalDataSource) {
        this.mRemoteDataSource = mRemoteDataSource;
        this.mLocalDataSource = mLocalDataSource;
    }

    public void getMessageList(long bid, int pid, int page, int size, final LoadDataCallback<MiniMessage> callback) {

        mRemoteDataSource.getMessageList(bid, pid, page, size, callback);
    }

    public void getMyMessageList(long bid, int pid, int page, int size, final LoadDataCallback<MiniMessage> callback) {

        mRemoteDataSource.getMyMessageList(bid, pid, page, size, callback);
    }

    public void registerMessage(OnAirBody body, final LoadDataCallback<MiniMessage.MessageResult> callback) {

        mRemoteDataSource.registerMessage(body, callback);
    }

    public void deleteMessage(OnAirBody body, final LoadDataCallback<MiniMessage.MessageResult> callback) {
        mRemoteDataSource.deleteMessage(body, callback);
    }

    public void getSongInfo(long bid, int pid, String broadDate, final LoadDataCallback<Song> callback) {
        mRemoteDataSource.getSongInfo(bid, pid, broadDate, callback);
    }

    public void likeSong(long bid, int gid, Song.SongInfo songInfo, final LoadDataCallback<Result> callback) {

        // The body carries the song's target like state from isCheck, so one call both likes and
        // unlikes; updateSong then uses the same flag to pick insert or delete.
        OnAirBody body = new OnAirBody(bid, gid, songInfo.getTrackNum(), songInfo.isCheck());

        mRemoteDataSource.likeSong(body, new LoadDataCallback<Result>() {
            @Override
            public void onDataLoaded(Result data) {

                // Any exception in this block, including a null result or one thrown by updateSong
                // or by the caller's own onDataLoaded, ends in onDataNotAvailable. The caller can
                // therefore receive onDataNotAvailable after its onDataLoaded has already run.
                try {
                    if (data.isSuccess()) {
                        // The local like list is written before the caller is notified of success.
                        updateSong(songInfo);
                        callback.onDataLoaded(data);
                    } else {
                        callback.onDataNotAvailable();
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * When isCheck is true the whole song info is stored locally; when it is false, only the track
     * number is used to remove it.
     */
    public void updateSong(Song.SongInfo songInfo) {

        if (songInfo.isCheck()) {
            mLocalDataSource.insertLikeSong(songInfo);
        } else {
            mLocalDataSource.deleteLikeSong(songInfo.getTrackNum());
        }
    }

    /**
     * Answers from local storage alone, keyed by track number, without asking the server.
     */
    public void isLikeSong(int trackNum, LoadDataCallback<Song.SongInfo> callback) {

        mLocalDataSource.getSongInfoByTrackNumber(trackNum, callback);
    }

    public void getLikeSongList(LoadDataCallback<List<Song.SongInfo>> callback) {
        // The local read is capped at 100 liked songs, with no paging.
        mLocalDataSource.getLikeSongList(100, callback);
    }
}
