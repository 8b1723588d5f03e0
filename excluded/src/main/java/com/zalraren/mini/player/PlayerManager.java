/*
 * Process-wide singleton holding the shared SimpleExoPlayer, the active player type, a pause flag
 * and references to the MainViewModel and PlayerService. Mode switches record the type here and
 * forward to PlayerService and to OnAirPlayerManager or PodcastPlayerManager, which do the actual
 * playback. setPlayerService must be called first, because playOnAir and both setting switches
 * skip the service while it is null. It also builds MediaDescriptionCompat objects with title,
 * artist and artwork metadata for on-air items and podcast episodes.
 */
package com.zalraren.mini.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.zalraren.mini.data.MainInfo;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.player.onair.OnAirPlayerManager;
import com.zalraren.mini.player.podcast.PodcastPlayerManager;
import com.zalraren.mini.ui.main.MainViewModel;
import com.zalraren.mini.utils.AD.A1AdManager;

import java.util.List;

public class PlayerManager {
    /**
     * Type codes stored in currentPlayerType and passed to the view model.
     */
    public class CURRENT_PLAYER {
        public static final int ONAIR = 0;
        public static final int PODCAST = 1;
        public static final int BORA = 2;
    }

    private SimpleExoPlayer player;
    private int currentPlayerType;
    private static PlayerManager instance;
    private boolean isPauseState = false;
    private MainViewModel mainViewModel;
    private PlayerService playerService;

    public PlayerService getPlayerService() {
        return playerService;
    }

    public void setPlayerService(PlayerService playerService) {
        this.playerService = playerService;
    }

    public void setMainViewModel(MainViewModel mainViewModel) {
        this.mainViewModel = mainViewModel;
    }

    public MainViewModel getMainViewModel() {
        return mainViewModel;
    }

    public static PlayerManager getInstance() {
        // Created on the first call and shared by every caller afterwards.
        if (instance == null) {
            instance = new PlayerManager();
        }

        return instance;
    }

    public boolean isPauseState() {
        return isPauseState;
    }

    public void setPauseState(boolean isPauseState) {
        this.isPauseState = isPauseState;
    }

    public void setPlayerTypeToViewModel(int type) {
        // Does nothing until setMainViewModel has supplied a view model.
        if (mainViewModel != null) {
            mainViewModel.setCurrentPlayerType(type);
        }
    }

    public void setPlayerType(int type) {
        this.currentPlayerType = type;
    }

    public int getPlayerType() {
        return currentPlayerType;
    }

    public List<MainInfo> getOnAirList() {
        return OnAirPlayerManager.getInstance().getOnAirList();
    }

    public void setOnAirList(List<MainInfo> onAirList) {
        OnAirPlayerManager.getInstance().setOnAirList(onAirList);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void stopService(Context context) {
        // Stops PlayerService by explicit component; the player reference held here is left as is.
        Intent intent = new Intent(context, PlayerService.class);
        context.stopService(intent);
    }

    public void setPodcastSetting() {
        // The type is recorded locally and pushed to the view model before the service switches
        // mode.
        getInstance().setPlayerType(CURRENT_PLAYER.PODCAST);
        getInstance().setPlayerTypeToViewModel(CURRENT_PLAYER.PODCAST);

        if (playerService != null) {
            playerService.setPodcastSetting();
        }
    }

    public void setOnAirSetting() {
        // Unlike setPodcastSetting, the type is not pushed to the view model;
        // PodcastPlayerManager.initPlayerUserSetting runs before the service switch.
        getInstance().setPlayerType(CURRENT_PLAYER.ONAIR);

        PodcastPlayerManager.getInstance().initPlayerUserSetting();

        if (playerService != null) {
            playerService.setOnAirSetting();
        }
    }

    public void playOnAir(int channelPos) {
        if (playerService != null) {
            // channelPos is passed through unchecked, together with the service to play on.
            OnAirPlayerManager.getInstance().playOnAir(playerService, channelPos);
        }
    }

    public void playPodcast(List<PodcastEpisodeInfo> podcastList, PodcastEpisodeInfo podcastEpisodeInfo) {
        // Any playing audio ad is removed first, and the list is stored before playPodcast so the
        // podcast manager holds it when playback starts. Unlike playOnAir, playerService is passed
        // even while null.
        if (A1AdManager.getInstance().isPlayAudioAD()) {
            A1AdManager.getInstance().removeA1AudioAd();
        }

        PodcastPlayerManager.getInstance().setPodcastList(podcastList);
        PodcastPlayerManager.getInstance().playPodcast(playerService, podcastEpisodeInfo);
    }

    public MediaDescriptionCompat getOnAirMediaDescription(Context context, MainInfo playItem) {
        // Runs before the getImageBitmap calls below, which read from the same playItem.
        playItem.setImageBitmapFromUrl(context);

        Bundle bundle = new Bundle();
        bundle.putParcelable(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, playItem.getImageBitmap());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, playItem.getChannelName());
        bundle.putParcelable(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, playItem.getImageBitmap());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, playItem.getImage());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, playItem.getImage());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, playItem.getTitle());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, playItem.getChannelName());

        // Media id is the position as text, e.g. position 3 gives "3"; subtitle and description
        // both carry the channel name.
        return new MediaDescriptionCompat.Builder()
                .setMediaId(playItem.getPosition() + "")
                .setIconBitmap(playItem.getImageBitmap())
                .setTitle(playItem.getTitle())
                .setSubtitle(playItem.getChannelName())
                .setDescription(playItem.getChannelName())
                .setExtras(bundle)
                .build();
    }

    public MediaDescriptionCompat getPodcastMediaDescription(Context context, PodcastEpisodeInfo podcastEpisodeInfo) {
        Bundle bundle = new Bundle();
        // Artwork bitmaps come from PodcastPlayerManager's program image, while the URI keys use
        // the episode's own image.
        bundle.putParcelable(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, PodcastPlayerManager.getInstance().getPodcastProgramImageBitmap());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcastEpisodeInfo.getProgramTitle());
        bundle.putParcelable(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, PodcastPlayerManager.getInstance().getPodcastProgramImageBitmap());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, podcastEpisodeInfo.getImage());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, podcastEpisodeInfo.getImage());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, podcastEpisodeInfo.getProgramTitle());
        bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, podcastEpisodeInfo.getContentTitle());

        // Media id is bid as text, e.g. bid 42 gives "42"; the title here is the content title,
        // whereas the extras' display title is the program title.
        return new MediaDescriptionCompat.Builder()
                .setMediaId(podcastEpisodeInfo.bid + "")
                .setIconBitmap(PodcastPlayerManager.getInstance().getPodcastProgramImageBitmap())
                .setTitle(podcastEpisodeInfo.contentTitle)
                .setSubtitle(podcastEpisodeInfo.programTitle)
                .setDescription(podcastEpisodeInfo.programTitle)
                .setExtras(bundle)
                .build();
    }
}
