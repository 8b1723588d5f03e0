/*
 * Runs the app's audio playback as a bound, sticky service that owns a single ExoPlayer instance
 * together with its media session, session connector and notification manager. onCreate builds the
 * player and session through initPlayer, attaches the on-air notification setup and starts
 * watching connectivity, which feeds network type changes to NetworkManager. Clients bind through
 * PlayerServiceBinder, then call prepare for a single URL or updateSelectConcatenatingMediaSource
 * to swap one entry in the shared concatenating source. The service registers itself with
 * PlayerManager on construction, and PlayerManager's player type decides how media buttons,
 * suppression changes and live-window errors restart playback.
 */
package com.zalraren.mini.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zalraren.mini.R;
import com.zalraren.mini.download.PodcastDownloadManager;
import com.zalraren.mini.network.NetworkManager;
import com.zalraren.mini.network.NetworkReceiver;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.player.onair.OnAirPlayerManager;
import com.zalraren.mini.player.podcast.PodcastPlayerManager;

import java.io.IOException;

public class PlayerService extends Service implements Player.EventListener {

  /**
   * Handed to every binding client by onBind; its getService returns this same instance, so all
   * clients share the one player.
   */
  private IBinder mBinder = new PlayerServiceBinder();
  private SimpleExoPlayer player;
  private MediaSessionCompat mediaSession;
  private MediaSessionConnector mediaSessionConnector;
  private PlayerNotificationManager playerNotificationManager;
  /**
   * Created in initPlayer; clearConcatenatingMediaSource and updateSelectConcatenatingMediaSource
   * dereference it, so they need onCreate to have run first.
   */
  private ConcatenatingMediaSource concatenatingMediaSource;

  private Context mContext;

  // Network
  private ConnectivityManager.NetworkCallback callback;
  /**
   * Used on API 24 and above, where the default network callback is registered; mReceiver takes
   * its place on older releases.
   */
  private ConnectivityManager connectivityManager;
  private NetworkReceiver mReceiver;

  public MediaSessionCompat getMediaSession() {
    return mediaSession;
  }

  public MediaSessionConnector getMediaSessionConnector() {
    return mediaSessionConnector;
  }

  public void setMediaSessionConnector(
      MediaSessionConnector mediaSessionConnector) {
    this.mediaSessionConnector = mediaSessionConnector;
  }

  public void clearConcatenatingMediaSource() {
    concatenatingMediaSource.clear();
  }

  public ConcatenatingMediaSource getConcatenatingMediaSource() {
    return concatenatingMediaSource;
  }

  public void setConcatenatingMediaSource(
      ConcatenatingMediaSource concatenatingMediaSource) {
    this.concatenatingMediaSource = concatenatingMediaSource;
  }

  public class PlayerServiceBinder extends Binder {
    public PlayerService getService() {
      // Return this instance of PlayerService so clients can call public methods
      return PlayerService.this;
    }
  }

  /**
   * Registers with PlayerManager while the service object is being constructed, before onCreate,
   * so getPlayer still returns null at that point.
   */
  public PlayerService() {
    PlayerManager.getInstance().setPlayerService(this);
  }

  public SimpleExoPlayer getPlayer() {
    return player;
  }

  /**
   * Replaces the entry at playPosition with a new source for url, re-prepares the whole playlist
   * and starts playing that entry. HLS is chosen when the URL contains ".m3u8", progressive
   * otherwise, both using CustomPolicy for load errors.
   */
  public void updateSelectConcatenatingMediaSource(String url, int playPosition) {
    BaseMediaSource mediaSource;
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
        mContext,
        Util.getUserAgent(mContext, getString(R.string.app_name))
    );
    if (url.contains(".m3u8")) {
      mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(
          new CustomPolicy()
      ).createMediaSource(Uri.parse(url));
    } else {
      mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(
          new CustomPolicy()
      ).createMediaSource(Uri.parse(url));
    }
    // Insert after, then remove: with entries [A, B, C] and playPosition 1, adding X at 2 gives
    // [A, B, X, C] and removing index 1 gives [A, X, C], so X lands on the index the seek below
    // targets. playPosition must be a valid index into the current list.
    concatenatingMediaSource.addMediaSource(playPosition + 1, mediaSource);
    concatenatingMediaSource.removeMediaSource(playPosition);

    player.prepare(concatenatingMediaSource);
    // C.TIME_UNSET seeks to the window's default start position rather than a fixed offset.
    player.seekTo(playPosition, C.TIME_UNSET);
    player.setPlayWhenReady(true);
  }

  /**
   * Plays a single URL on its own, replacing whatever source was prepared before; the data source
   * factory comes from PodcastDownloadManager, unlike the on-air path above. Chunkless preparation
   * lets HLS prepare from the playlist without first loading media segments.
   */
  public void prepare(String url) {
    BaseMediaSource mediaSource;
    DataSource.Factory dataSourceFactory = PodcastDownloadManager.getInstance().buildDataSourceFactory();

    if (url.contains(".m3u8")) {
      mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
          .setAllowChunklessPreparation(true)
          .setLoadErrorHandlingPolicy(
              new CustomPolicy()
          )
          .createMediaSource(Uri.parse(url));
    } else {
      mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
          .setLoadErrorHandlingPolicy(
              new CustomPolicy()
          ).createMediaSource(Uri.parse(url));
    }

    player.prepare(mediaSource);
    player.setPlayWhenReady(true);
  }


  /**
   * Switches the notification to the on-air setup: playback stops while keeping the player's
   * state, the old notification manager is detached from the player, and the one returned by
   * OnAirPlayerManager is attached. Needs initPlayer and mContext first, as onCreate arranges.
   */
  public void setOnAirSetting() {
    if (player != null) {
      player.stop(false);
    }
    if (playerNotificationManager != null) {
      playerNotificationManager.setPlayer(null);
    }
    playerNotificationManager = null;

    playerNotificationManager = OnAirPlayerManager.getInstance()
        .setOnAirSetting(mContext, this);
    playerNotificationManager.setPlayer(player);
  }

  /**
   * Same swap as setOnAirSetting, but with the notification manager returned by
   * PodcastPlayerManager.
   */
  public void setPodcastSetting() {
    if (player != null) {
      player.stop(false);
    }
    if (playerNotificationManager != null) {
      playerNotificationManager.setPlayer(null);
    }
    playerNotificationManager = null;

    playerNotificationManager = PodcastPlayerManager.getInstance()
        .setPodcastSetting(mContext, this);
    playerNotificationManager.setPlayer(player);
  }


  /**
   * Builds the player, its notification channel, the media session and connector, and an empty
   * concatenating source; mContext must already be set.
   */
  public void initPlayer() {
    player =
        new SimpleExoPlayer.Builder(mContext, new DefaultRenderersFactory(mContext))
            .setTrackSelector(new DefaultTrackSelector(mContext)).build();
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .build();
    // Passing true lets the player manage audio focus itself, pausing and resuming as focus
    // changes.
    player.setAudioAttributes(audioAttributes, true);
    // Pauses playback when audio output becomes noisy, such as when headphones are unplugged.
    player.setHandleAudioBecomingNoisy(true);
    player.setForegroundMode(true);
    player.addListener(this);

    // Notification channels exist only from API 26; the channel id is "controller" at low
    // importance, so its notifications make no sound.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager mNotificationManager =
          (NotificationManager)this.mContext.getSystemService(
              Context.NOTIFICATION_SERVICE);
      String description = this.mContext.getString(R.string.app_name);
      NotificationChannel mChannel = new NotificationChannel("controller", description,
          NotificationManager.IMPORTANCE_LOW);
      mChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
      mNotificationManager.createNotificationChannel(mChannel);
    }

    mediaSession = createMediaSession();

    mediaSessionConnector = new MediaSessionConnector(mediaSession);
    mediaSessionConnector.setPlayer(player);
    // Media button intents reach mediaButtonHandler before the connector's default handling.
    mediaSessionConnector.setMediaButtonEventHandler(mediaButtonHandler);

    concatenatingMediaSource = new ConcatenatingMediaSource();
  }


  /**
   * Creates an active session whose session activity opens the app's launch intent; the initial
   * playback state and action list are set directly here, before the connector publishes state
   * from the player.
   */
  private MediaSessionCompat createMediaSession() {
    PendingIntent contentIntent = PendingIntent
        .getActivity(this.mContext, 0,
            getPackageManager().getLaunchIntentForPackage(this.getPackageName()), 0);

    PlaybackStateCompat.Builder mPlaybackStateBuilder = new PlaybackStateCompat.Builder()
        .setActions(PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
        )
        .setState(PlaybackStateCompat.STATE_PLAYING, -1, 0.0f);

    MediaSessionCompat mediaSession = new MediaSessionCompat(mContext, "mini");

    mediaSession.setSessionActivity(contentIntent);
    mediaSession.setPlaybackState(mPlaybackStateBuilder.build());
    mediaSession.setActive(true);

    return mediaSession;
  }

  /**
   * Handles media keys for the session connector. Returning true consumes the key; returning false
   * leaves it to the connector's default handling, which is what carries out a pause. Keys are
   * only considered while the current window index is between 0 and 3.
   */
  private MediaSessionConnector.MediaButtonEventHandler mediaButtonHandler =
      (player, controlDispatcher, mediaButtonEventIntent) -> {
        KeyEvent keyEvent = mediaButtonEventIntent
            .getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        int windowCount = player.getCurrentWindowIndex();
        if (windowCount == -1 || windowCount > 3) {
          return false;
        }
        // A missing key event becomes code 0, which falls to the default branch.
        int keycode = ((keyEvent != null) ? keyEvent.getKeyCode() : 0);
        switch ( keycode ) {
          // 재생/일시정지와 관련된 버튼 선택
          case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
          case KeyEvent.KEYCODE_MEDIA_PLAY: {
            // True only for PLAY_PAUSE while playback is requested, so a PLAY key always goes to
            // the resume branch.
            boolean isPlay =
                    (keyEvent.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY) && player.getPlayWhenReady();
            if (isPlay) {
              PlayerManager.getInstance().setPauseState(true);
            } else {
              boolean networkAvailablity = false;
              boolean isDownloaded = false;
              // Player type 1 reads the current podcast episode's download URL so a downloaded
              // episode can resume without a network; other types keep isDownloaded false.
              if (PlayerManager.getInstance().getPlayerType() == 1) {
                isDownloaded = PodcastDownloadManager
                    .getInstance().isDownloaded(
                        Uri.parse(PodcastPlayerManager
                            .getInstance()
                            .getPodcastEpisodeInfo().getDownloadUrl())
                    );
              }

              // 네트워크 여부 확인
              networkAvailablity = NetworkUtils.isNetworkConnected(mContext);
              if (!networkAvailablity && !isDownloaded) { // 네트워크 연결이 없고 다운로드 항목에 없을 경우에는 네트워크 연결안됨 토스트 메시지 보여주기
                Toast.makeText(mContext, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
              } else if (NetworkUtils.isDisableNetwork(mContext) &&
                      NetworkUtils.isMobileNetwork(mContext) && !isDownloaded ) {
                Toast.makeText(mContext, R.string.network_disconnect_wifi_toast, Toast.LENGTH_SHORT).show();
              } else {
                // Type 0 restarts the on-air channel at the current window index; other types just
                // resume the prepared source.
                if (PlayerManager.getInstance().getPlayerType() == 0) {
                  PlayerManager.getInstance().playOnAir(windowCount);
                } else {
                  player.setPlayWhenReady(true);
                }
                PlayerManager.getInstance().setPauseState(false);
              }
              // The key is consumed even when a toast is shown and nothing plays.
              return true;
            }
            break;
          }
          case KeyEvent.KEYCODE_MEDIA_PAUSE: {
            PlayerManager.getInstance().setPauseState(true);
            break;
          }
          default:
            break;
        }
        return false;
      };


  @Override
  public void onCreate() {
    super.onCreate();
    // Set before initPlayer and setOnAirSetting, which both read mContext.
    mContext = this;

    initPlayer();

    setOnAirSetting();

    callback = getNetworkCallback();
    connectivityManager = (ConnectivityManager) getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    // API 24 and above use the default network callback; older releases fall back to the
    // connectivity broadcast, and onDestroy unregisters whichever was chosen.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      if(connectivityManager != null)
        connectivityManager.registerDefaultNetworkCallback(callback);
    } else {
      mReceiver = new NetworkReceiver();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      registerReceiver(mReceiver, intentFilter);
    }
  }

  @Override
  public void onDestroy() {
    // Releases the session first, then detaches the connector and notification from the player
    // before the player itself is released.
    mediaSession.setActive(false);
    mediaSession.release();

    mediaSessionConnector.setPlayer(null);

    playerNotificationManager.setPlayer(null);

    player.removeListener(this);
    player.release();
    player = null;

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      if(connectivityManager != null && callback != null)
        connectivityManager.unregisterNetworkCallback(callback);
    } else {
      unregisterReceiver(mReceiver);
    }


    stopForeground(true);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    MediaButtonReceiver.handleIntent(mediaSession, intent);
    // handleIntent passes media button intents from MediaButtonReceiver to the session;
    // START_STICKY asks the system to recreate the service after it is killed.
    return START_STICKY;
  }

  /**
   * Maps the active network's transport to NetworkManager types: 1 for cellular, checked first, 0
   * for Wi-Fi, and 2 when the network is lost. Other transports, or missing capabilities, leave
   * the type unchanged.
   */
  private ConnectivityManager.NetworkCallback getNetworkCallback() {
    callback = new ConnectivityManager.NetworkCallback() {
      @Override
      public void onAvailable(Network network) {
        super.onAvailable(network);
        NetworkCapabilities networkCapabilities = connectivityManager
            .getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if(networkCapabilities == null) return;
        final boolean isCellular = networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR);
        final boolean isWifi = networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI);
        if (isCellular) {
          NetworkManager.getInstance().updateType(1);
        } else if (isWifi) {
          NetworkManager.getInstance().updateType(0);
        }
      }
      @Override
      public void onLost(Network network) {
        super.onLost(network);
        NetworkManager.getInstance().updateType(2);
      }
    };
    return callback;
  }


  /**
   * When playback stops being suppressed and the player type is 0, the on-air channel at
   * OnAirPlayerManager's position is restarted.
   */
  @Override
  public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    if (playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
      if (PlayerManager.getInstance().getPlayerType() == 0) {
        int channelPos = OnAirPlayerManager.getInstance().getChannelPos();
        PlayerManager.getInstance().playOnAir(channelPos);
      }
    }
  }

  /**
   * BehindLiveWindowException means live playback fell behind the available window; for type 0 the
   * current channel is restarted. Other errors are left as they are.
   */
  @Override
  public void onPlayerError(ExoPlaybackException error) {
    if (error.getCause() instanceof BehindLiveWindowException) {
      if (PlayerManager.getInstance().getPlayerType() == 0) {
        int channelPos = OnAirPlayerManager.getInstance().getChannelPos();
        PlayerManager.getInstance().playOnAir(channelPos);
      }
    }
  }

  /**
   * Load error policy shared by both prepare paths: the minimum retry count is Integer.MAX_VALUE,
   * and HTTP data source failures retry every 5000 ms, while any other IOException returns
   * C.TIME_UNSET, which ExoPlayer treats as fatal with no retry.
   */
  class CustomPolicy extends DefaultLoadErrorHandlingPolicy {

    public CustomPolicy() {
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
      return Integer.MAX_VALUE;
    }

    @Override
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception,
        int errorCount) {
      if (exception instanceof HttpDataSource.HttpDataSourceException) {
        return 5000;
      }
      return C.TIME_UNSET;
    }
  }

}
