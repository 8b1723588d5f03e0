/*
 * Holds app-wide podcast playback state in a lazily created singleton: the episode list, the
 * current episode, repeat, mute and speed settings, and program artwork. setPodcastSetting wires
 * it to a PlayerService. It registers itself as the player's listener, builds the media
 * notification and routes session skip commands to playNext and playPrev. Player state changes are
 * rebroadcast to java.util.Observable observers as a Bundle, and a finished episode starts another
 * one through playPodcast. Artwork is loaded with Glide on a disk IO executor, so the bitmaps can
 * be null until that background load completes.
 */
package com.zalraren.mini.player.podcast;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.player.MiniPlayerNotificationManager;
import com.zalraren.mini.player.PlayerManager;
import com.zalraren.mini.player.PlayerService;
import com.zalraren.mini.ui.intro.IntroActivity;
import com.zalraren.mini.ui.my.MyActivity;
import com.zalraren.mini.utils.AppExecutors;
import com.zalraren.mini.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutionException;

public class PodcastPlayerManager extends Observable implements Player.EventListener {

    private static final String USER_AGENT = "mini";
    private String TAG = "PodcastPlayerManager";

    /**
     * One HTTP data source factory is shared by every instance, built once with the fixed user
     * agent.
     */
    private static final DefaultHttpDataSourceFactory DATA_SOURCE_FACTORY = new DefaultHttpDataSourceFactory(USER_AGENT);

    private static PodcastPlayerManager instance = null;

    private PodcastEpisodeInfo podcastEpisodeInfo = null;

    /**
     * Volatile because the Glide worker thread reads the URL and writes the bitmap while the main
     * thread reads them.
     */
    private volatile String podcastProgramImageUrl = null;
    private volatile Bitmap podcastProgramImageBitmap = null;

    private String currentItemIndex = "";
    /**
     * Speeds are cycled in array order by getNextPlaybackSpeed; index 0 (1.0) is the speed
     * restored by initPlayerUserSetting.
     */
    private float[] playbackSpeedDatas = {1.0f, 1.2f, 1.5f, 2.0f, 0.5f, 0.8f};


    /**
     * Index into playbackSpeedDatas for the speed now in use.
     */
    private int currentPlaybackSpeedPos = 0;

    private boolean isPodcastPlayerRepeat = false;
    private boolean isPodcastPlayerMute = false;

    /**
     * Set once the service has been put in the foreground, so repeated ongoing notifications don't
     * call startForeground again.
     */
    private boolean isForegroundService = false;

    private MediaControllerCompat controllerCompat = null;
    /**
     * Icon URI and bitmap cached for the notification's large icon, so a reload happens only when
     * the session's icon URI changes.
     */
    private Uri currentIconUri = null;
    private Bitmap currentBitmap = null;

    private ArrayList<PodcastEpisodeInfo> podcastList = new ArrayList<>();
    /**
     * Position of podcastEpisodeInfo in podcastList; recomputed with indexOf before each move, and
     * -1 when the episode is not in the list.
     */
    private int currentItemPosition = -1;

    /**
     * Episode already re-prepared once after a source error; cleared when playback reaches
     * STATE_READY.
     */
    private PodcastEpisodeInfo retriedEpisodeInfo = null;

    private PodcastPlayerManager() {}

    public ArrayList<PodcastEpisodeInfo> getPodcastList() { return podcastList; }
    /**
     * Contents are replaced in place, so a list reference obtained earlier from getPodcastList
     * sees the new items. A null argument makes addAll throw; the exception is swallowed, leaving
     * the list empty.
     */
    public void setPodcastList(List<PodcastEpisodeInfo> data) {
        try {
            this.podcastList.clear();
            this.podcastList.addAll(data);
        }catch(Exception e) {
        }
    }
    public String getCurrentItemIndex() { return currentItemIndex; }
    public void setCurrentItemIndex(final String currentItemIndex) { this.currentItemIndex = currentItemIndex; }

    public void notifyToObservers(boolean playWhenReady, int playbackState) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("PLAY_WHEN_READY", playWhenReady);
        bundle.putInt("PLAY_BACK_STATE", playbackState);

        // java.util.Observable.notifyObservers does nothing unless setChanged was called first, so
        // this line is what makes observers receive the Bundle.
        setChanged();
        notifyObservers(bundle);
    }

    public PodcastEpisodeInfo getPodcastEpisodeInfo() {
        return podcastEpisodeInfo;
    }

    public void setPodcastEpisodeInfo(PodcastEpisodeInfo podcastEpisodeInfo) { this.podcastEpisodeInfo = podcastEpisodeInfo; }

    public String getPodcastProgramImageUrl() {
        return podcastProgramImageUrl;
    }
    /**
     * The URL is stored first, then a square bitmap of 128dp is loaded in the background. At
     * density 3.0 that is a 384x384 pixel request.
     */
    public void setPodcastProgramImageUrl(Context context, final String podcastProgramImageUrl) {
        synchronized (this) {
            this.podcastProgramImageUrl = podcastProgramImageUrl;
        }

        float dp = 128f;
        float fpixels = context.getResources().getDisplayMetrics().density * dp;
        int pixels = Math.round(fpixels);

        // submit().get() blocks, so the load runs on the disk IO executor rather than the caller's
        // thread.
        new AppExecutors().diskIO().execute(() -> {
                    try {
                        Bitmap bitmap = Glide.with(context).applyDefaultRequestOptions(new RequestOptions().fallback(R.drawable.ic_default_podcast).diskCacheStrategy(DiskCacheStrategy.DATA)).asBitmap().centerCrop().load(podcastProgramImageUrl).submit(pixels, pixels).get();
                        synchronized (PodcastPlayerManager.this) {
                            // Reference comparison under the same lock: if another call has
                            // replaced the URL in the meantime, this older result is dropped so
                            // the newer artwork wins.
                            if (PodcastPlayerManager.this.podcastProgramImageUrl == podcastProgramImageUrl) {
                                podcastProgramImageBitmap = bitmap;
                            }
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
        });
    }
    public Bitmap getPodcastProgramImageBitmap() {
        return podcastProgramImageBitmap;
    }

    public int getCurrentPlaybackSpeedPos() { return currentPlaybackSpeedPos; }
    public void setCurrentPlaybackSpeedPos(int pos) { this.currentPlaybackSpeedPos = pos; }
    /**
     * Advances the index, wraps past the end to 0, and returns that speed without applying it.
     * From position 5, the index becomes 6, which is at least the length of 6, so it wraps to 0
     * and returns 1.0f. From position 0 it returns 1.2f.
     */
    public float getNextPlaybackSpeed() {
        float speed = 0;

        MyLog.print(getClass().getSimpleName(), "getPlaybackSpeedPos currentPlaybackSpeedPos = " + currentPlaybackSpeedPos);
        currentPlaybackSpeedPos += 1;
        MyLog.print(getClass().getSimpleName(), "getPlaybackSpeedPos currentPlaybackSpeedPos + 1 = " + currentPlaybackSpeedPos);

        if(currentPlaybackSpeedPos >= playbackSpeedDatas.length) {
            setCurrentPlaybackSpeedPos(0);
        }
        MyLog.print(getClass().getSimpleName(), "getPlaybackSpeedPos currentPlaybackSpeedPos >= playbackSpeedDatas.length = " + (currentPlaybackSpeedPos >= playbackSpeedDatas.length) + " , currentPlaybackSpeedPos = " + currentPlaybackSpeedPos);

        speed = playbackSpeedDatas[currentPlaybackSpeedPos];

        MyLog.print(getClass().getSimpleName(), "getPlaybackSpeedPos  playbackSpeedDatas[currentPlaybackSpeedPos] = " + playbackSpeedDatas[currentPlaybackSpeedPos]);

        return speed;
    }
    /**
     * Any failure, such as PlayerManager having no player yet, is swallowed, leaving the speed
     * unchanged.
     */
    public void changePlaybackSpeed(float speed) {
        try {
            PlaybackParameters playbackParameters = new PlaybackParameters(speed);
            PlayerManager.getInstance().getPlayer().setPlaybackParameters(playbackParameters);
        }
        catch (Exception ex){}
    }

    /**
     * Resets per-session user choices: unmuted, speed index 0 (1.0x) and an empty current item
     * index. Repeat is left as it was.
     */
    public void initPlayerUserSetting() {
        setPodcastPlayerMute(false);

        changePlaybackSpeed(playbackSpeedDatas[0]);
        getInstance().setCurrentPlaybackSpeedPos(0);
        getInstance().setCurrentItemIndex("");
    }

    public boolean isPodcastPlayerRepeat() {
        return isPodcastPlayerRepeat;
    }
    public void setPodcastPlayerRepeat(boolean podcastPlayerRepeat) {
        this.isPodcastPlayerRepeat = podcastPlayerRepeat;
    }

    public boolean isPodcastPlayerMute() {
        return isPodcastPlayerMute;
    }
    /**
     * The volume is applied only when a player exists, but the flag is stored either way, so the
     * setting is recorded even before a player is created.
     */
    public void setPodcastPlayerMute(boolean podcastPlayerMute) {
        if(PlayerManager.getInstance().getPlayer() != null) {
            PlayerManager.getInstance().getPlayer().setVolume(podcastPlayerMute ? 0.0f : 1.0f);
        }
        this.isPodcastPlayerMute = podcastPlayerMute;
    }

    /**
     * Creates the single instance on first call. All later calls return that same object.
     */
    public static PodcastPlayerManager getInstance() {
        if(instance == null) {
            instance = new PodcastPlayerManager();
        }
        return instance;
    }

    /**
     * The episode is recorded before preparing, so the listener callbacks and notification adapter
     * that run afterwards describe it. The artwork load is started here too, then the service
     * prepares the episode's download URL and the pause state is cleared.
     */
    public void playPodcast(PlayerService playerService, PodcastEpisodeInfo episodeInfo) {

        this.podcastEpisodeInfo = episodeInfo;

        setPodcastProgramImageUrl(playerService.getApplicationContext(), episodeInfo.getImage());

        playerService.prepare(episodeInfo.getDownloadUrl());

        PlayerManager.getInstance().setPauseState(false);
    }

    /**
     * Must run after the service's player and media session exist: it reads the player, the
     * session token and the session connector. The returned notification manager is already bound
     * to the player and the session.
     */
    public PlayerNotificationManager setPodcastSetting(Context context, PlayerService playerService) {
        // Clears the service's concatenating source, so the player holds only what playPodcast
        // prepares next.
        playerService.clearConcatenatingMediaSource();
        // Registers the singleton, not necessarily this reference, so state changes and errors
        // land in the shared instance.
        playerService.getPlayer().addListener(PodcastPlayerManager.getInstance());

        try {
            controllerCompat = new MediaControllerCompat(context, playerService.getMediaSession().getSessionToken());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        PlayerNotificationManager playerNotificationManager = new MiniPlayerNotificationManager(
                playerService,
                "controller",
                1,
                new PlayerNotificationManager.MediaDescriptionAdapter() {
                    @Override
                    public String getCurrentContentTitle(Player player) {
                        try {
                            // The title comes from the session metadata if present, else from the
                            // current episode's program title, else a fixed default. Any
                            // exception, such as missing metadata, also yields the default.
                            String programTitle = podcastEpisodeInfo != null ? podcastEpisodeInfo.getProgramTitle() : "MBC mini";
                            return controllerCompat != null && (controllerCompat.getMetadata().getDescription().getTitle() != null) ? controllerCompat.getMetadata().getDescription().getTitle().toString() : programTitle;
                        }catch(Exception e) {
                            return "MBC mini";
                        }
                    }

                    @Override
                    public PendingIntent createCurrentContentIntent(Player player) {
                        Context context = playerService.getApplicationContext();
                        if(context == null) {
                            return null;
                        }

                        Intent intent;
                        // The launcher intent's component is rewrapped as a MAIN/LAUNCHER intent,
                        // so a tap brings the app's existing task forward the way the home screen
                        // would.
                        Intent intentTmp = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if(intentTmp != null) {
                            intent = new Intent(Intent.ACTION_MAIN)
                                    .addCategory(Intent.CATEGORY_LAUNCHER)
                                    .setComponent(intentTmp.getComponent());
                        }
                        else {
                            // Without a launch intent, the target activity depends on
                            // connectivity: IntroActivity when online, MyActivity when offline.
                            if(NetworkUtils.isNetworkConnected(context)) {
                                intent = new Intent(playerService.getApplicationContext(), IntroActivity.class);
                            } else {
                                intent = new Intent(playerService.getApplicationContext(), MyActivity.class);
                            }
                        }
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // replaces its extras on each call.
                        return PendingIntent.getActivity(playerService.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    @Override
                    public String getCurrentContentText(Player player) {
                        try {
                            // Same fallback order as the title, using the metadata subtitle and
                            // then the episode's content title.
                            String contentTitle = podcastEpisodeInfo != null ? podcastEpisodeInfo.getContentTitle() : "MBC mini";
                            return controllerCompat != null && (controllerCompat.getMetadata().getDescription().getSubtitle() != null) ? controllerCompat.getMetadata().getDescription().getSubtitle().toString() : contentTitle;
                        }catch(Exception e) {
                            return "MBC mini";
                        }
                    }

                    @Nullable
                    @Override
                    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                        // With session metadata, the icon URI drives the picture; without it, the
                        // program artwork loaded by setPodcastProgramImageUrl is used instead.
                        if (controllerCompat != null && controllerCompat.getMetadata() != null) {
                            Uri iconUri = controllerCompat.getMetadata().getDescription().getIconUri();

                            // Load the icon in the background and hand it over through the callback
                            if ((currentIconUri != null && iconUri != null && !currentIconUri.equals(iconUri)) || currentBitmap == null) {
                                currentIconUri = iconUri;
                                new AppExecutors().diskIO().execute(() -> {
                                    try {
                                        // The size is 64dp, for example 128x128 pixels at density
                                        // 2.0.
                                        float dp = 64f;
                                        float fpixels = context.getResources().getDisplayMetrics().density * dp;
                                        int pixels = Math.round(fpixels);

                                        currentBitmap = Glide.with(context).applyDefaultRequestOptions(new RequestOptions().fallback(R.drawable.ic_default_podcast).diskCacheStrategy(DiskCacheStrategy.DATA)).asBitmap().centerCrop().load(iconUri).submit(pixels, pixels).get();
                                        if (currentBitmap != null) {
                                            callback.onBitmap(currentBitmap);
                                        }
                                    } catch (ExecutionException | InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                });
                                return null;
                            }
                            return currentBitmap;
                        }
                        return PodcastPlayerManager.getInstance().getPodcastProgramImageBitmap();
                    }
                },
                new PodcastNotificationCustomAction(context)
        );
        playerNotificationManager.setNotificationListener(new PlayerNotificationManager.NotificationListener() {
            @Override
            public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                // Only an ongoing notification promotes the service. The flag keeps later updates
                // from starting the service and calling startForeground again.
                if (ongoing && !isForegroundService) {
                    ContextCompat.startForegroundService(context, new Intent(context, PlayerService.class));
                    playerService.startForeground(notificationId, notification);
                    isForegroundService = true;
                }
            }

            @Override
            public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                // Removing the notification ends the foreground state and stops the service, and
                // the flag is reset so the next ongoing notification promotes it again.
                playerService.stopForeground(true);
                isForegroundService = false;
                playerService.stopSelf();
            }
        });
        playerNotificationManager.setPlayer(playerService.getPlayer());
        playerNotificationManager.setMediaSessionToken(playerService.getMediaSession().getSessionToken());
        // The queue navigator replaces timeline-based skipping: next and previous go through the
        // episode list here, not through player windows.
        playerService.getMediaSessionConnector().setQueueNavigator(new TimelineQueueNavigator(playerService.getMediaSession()) {
            @Override
            public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
                // windowIndex is not used; every window is described from the episode currently
                // stored in the singleton.
                return PlayerManager.getInstance().getPodcastMediaDescription(context, PodcastPlayerManager.getInstance().getPodcastEpisodeInfo());
            }

            @Override
            public void onSkipToNext(Player player, ControlDispatcher controlDispatcher) {
                PodcastPlayerManager.getInstance().playNext();
            }

            @Override
            public void onSkipToPrevious(Player player, ControlDispatcher controlDispatcher) {
                PodcastPlayerManager.getInstance().playPrev();
            }
        });
        return playerNotificationManager;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Observers are notified first, for every state change, before any auto-advance below.
        notifyToObservers(playWhenReady, playbackState);

        if(playbackState == Player.STATE_READY) {
            retriedEpisodeInfo = null;
        }

        // When an episode ends, the next one to play is chosen in the list. With repeat on, the
        // same position is replayed. Otherwise the position moves to index - 1: in a three-item
        // list, ending at index 2 plays index 1, and ending at index 0 gives -1 and stops.
        if(podcastList != null && playbackState == Player.STATE_ENDED) {
            currentItemPosition = podcastList.indexOf(podcastEpisodeInfo);
            if(currentItemPosition == -1) {
                return;
            }

            if(!isPodcastPlayerRepeat()) {
                MyLog.print(getClass().getSimpleName(), "onPlayerStateChanged currentItemPosition = " + currentItemPosition);

                maybeSetCurrentItem(currentItemPosition - 1);

                if(currentItemPosition == -1) {
                    return;
                }
            }

            MyLog.print(getClass().getSimpleName(), "onPlayerStateChanged after maybeSetCurrentItem currentItemPosition = " + currentItemPosition);
            podcastEpisodeInfo = podcastList.get(currentItemPosition);
            playPodcast(PlayerManager.getInstance().getPlayerService(), podcastEpisodeInfo);
        }
    }


    public void playNext() {
        if(podcastList != null) {
            // Without repeat, the position moves to index + 1. In a list of 3, index 1 goes to 2
            // and plays, while index 2 goes to 3, which equals the size, so nothing plays. With
            // repeat on, the same episode is prepared again.
            currentItemPosition = podcastList.indexOf(podcastEpisodeInfo);
            if(currentItemPosition == -1) {
                return;
            }

            if(!isPodcastPlayerRepeat()) {
                MyLog.print(getClass().getSimpleName(), "onPlayerStateChanged currentItemPosition = " + currentItemPosition);
                maybeSetCurrentItem(currentItemPosition + 1);

                if(currentItemPosition >= podcastList.size()) {
                    return;
                }
            }
            MyLog.print(getClass().getSimpleName(), "onPlayerStateChanged after maybeSetCurrentItem currentItemPosition = " + currentItemPosition);
            podcastEpisodeInfo = podcastList.get(currentItemPosition);
            playPodcast(PlayerManager.getInstance().getPlayerService(), podcastEpisodeInfo);
        }
    }

    public void playPrev() {
        if(podcastList != null) {
            // Without repeat, the position moves to index - 1, stopping when that reaches -1. With
            // repeat on, the current episode is prepared again.
            currentItemPosition = podcastList.indexOf(podcastEpisodeInfo);
            if(currentItemPosition == -1) {
                return;
            }

            if(!isPodcastPlayerRepeat()) {
                MyLog.print(getClass().getSimpleName(), "onPlayerStateChanged currentItemPosition = " + currentItemPosition);
                maybeSetCurrentItem(currentItemPosition - 1);

                if(currentItemPosition == -1) {
                    return;
                }
            }

            MyLog.print(getClass().getSimpleName(), "onPlayerStateChanged after maybeSetCurrentItem currentItemPosition = " + currentItemPosition);
            podcastEpisodeInfo = podcastList.get(currentItemPosition);
            playPodcast(PlayerManager.getInstance().getPlayerService(), podcastEpisodeInfo);
        }
    }

    /**
     * Assigns the target index; the callers check its bounds afterwards.
     */
    private void maybeSetCurrentItem(int index) {
        if (currentItemPosition != index) {
            currentItemPosition = index;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

        switch(error.type) {
            // A source error prepares the same episode again once until it becomes ready; renderer
            // and unexpected errors are only logged.
            case ExoPlaybackException.TYPE_SOURCE:
                MyLog.print(TAG, "onPlayerError", "TYPE_SOURCE: " + error.getSourceException().getMessage());
                MyLog.print(TAG, "onPlayerError", "currentItemIndex : " + currentItemPosition);
                MyLog.print(TAG, "onPlayerError", "podcastEpisodeInfo: " + podcastEpisodeInfo);
                // Compares by reference, so each episode gets one retry. Another source error on
                // the same episode is only logged until a STATE_READY clears retriedEpisodeInfo.
                if(retriedEpisodeInfo != podcastEpisodeInfo) {
                    retriedEpisodeInfo = podcastEpisodeInfo;
                    playPodcast(PlayerManager.getInstance().getPlayerService(), podcastEpisodeInfo);
                }
                break;

            case ExoPlaybackException.TYPE_RENDERER:
                MyLog.print(TAG, "onPlayerError", "TYPE_RENDERER: " + error.getRendererException().getMessage());
                break;

            case ExoPlaybackException.TYPE_UNEXPECTED:
                MyLog.print(TAG, "onPlayerError", "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                break;
        }

    }
}
