/*
 * Runs playback for every screen. onCreate builds the ExoPlayer over the download cache, the
 * on-air, download and recent-listen helpers and the library session, then starts the schedule
 * refresh in loadOnAir. A controller's setMediaItems goes to resolve, which reads the first
 * requested item's extras to pick a source, sets playerMode and completes the future the session
 * waits on. playerMode, podcastSource, browseTree and onlyDownloadMode are shared by these paths
 * and the callbacks, and coroutines that touch them run on the main thread through scope. Player
 * errors on a live channel go through FailoverManager to failover, and state reaches the app's
 * controllers as custom commands sent by broadcast and send.
 */
package com.zalraren.mini.player

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.MediaItemsWithStartPosition
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.download.DownloadUtil
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.player.MediaSessionConstants.ARG_AUDIO_AD_STATE
import com.zalraren.mini.player.MediaSessionConstants.ARG_MUTE
import com.zalraren.mini.player.MediaSessionConstants.ARG_SPEED
import com.zalraren.mini.player.MediaSessionConstants.AUDIO_AD_STATE
import com.zalraren.mini.player.MediaSessionConstants.COMMAND_FINISH
import com.zalraren.mini.player.MediaSessionConstants.COMMAND_MUTE
import com.zalraren.mini.player.MediaSessionConstants.COMMAND_NETWORK_CHECK
import com.zalraren.mini.player.MediaSessionConstants.COMMAND_ONLY_DOWNLOAD_MODE
import com.zalraren.mini.player.MediaSessionConstants.COMMAND_SPEED_CHANGE
import com.zalraren.mini.player.mapper.ONAIR_NO_URL
import com.zalraren.mini.player.mapper.toMediaItem
import com.zalraren.mini.player.media.BrowseTree
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.player.media.getParcelableListCompat
import com.zalraren.mini.player.media.toMediaItem
import com.zalraren.mini.player.podcast.RecentListenPodcastHandler
import com.zalraren.mini.player.source.DownloadPodcastSource
import com.zalraren.mini.player.source.MediaSource
import com.zalraren.mini.player.source.PodcastSource
import com.zalraren.mini.player.source.onair.OnAirSource
import com.zalraren.mini.ui.main.AppFinishManager
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.ad.ImaAudioAdController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The app's player: a media3 MediaLibraryService whose session every screen reaches through
 * MiniMediaBrowserServiceConnection. It plays the live channels (OnAirSource, with URL failover),
 * podcast episodes (PodcastSource, a list handed over, or downloads through DownloadPodcastSource),
 * answers the custom commands of MediaSessionConstants and tells the controllers its state with
 * custom commands. The media notification and media buttons come from media3's session.
 */
@UnstableApi
class MiniMediaBrowserService : MediaLibraryService() {

    companion object {
        /** player_type values the player screens switch on. */
        const val MODE_NONE = 0
        const val MODE_ONAIR = 1
        const val MODE_PODCAST = 2
        const val MODE_PODCAST_LIST = 3
        const val MODE_DOWNLOAD = 4

        /**
         * Keys that resolve reads from the first requested item's requestMetadata extras to choose
         * a source.
         */
        const val EXTRA_IS_PODCAST = "is_podcast"
        const val EXTRA_IS_DOWNLOAD_PODCAST = "is_download_podcast"
        const val EXTRA_PODCAST_POSITION = "podcast_position"
        const val EXTRA_PODCAST_PAGE = "podcast_page"
        const val EXTRA_PODCAST_SEARCH = "podcast_search"
        const val EXTRA_MY_EPISODE_LIST = "my_episode_list"
    }

    /**
     * The SupervisorJob keeps one failed child, such as a schedule refresh, from cancelling the
     * others. Main.immediate keeps player and session access on the main thread, where the player
     * was built.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private lateinit var player: ExoPlayer
    private lateinit var session: MediaLibrarySession
    private lateinit var onAirSource: OnAirSource
    private lateinit var downloadSource: DownloadPodcastSource
    /**
     * Replaced on each podcast request and read by onGetChildren, onGetItem and resolve's fallback
     * branch; null until the first one.
     */
    private var podcastSource: PodcastSource? = null
    private var browseTree: BrowseTree? = null
    private lateinit var failoverManager: FailoverManager
    private lateinit var recentListen: RecentListenPodcastHandler
    private lateinit var adController: ImaAudioAdController
    /**
     * Changed only through setPlayerMode, which also updates the load-error policy and the
     * controllers.
     */
    private var playerMode = MODE_NONE
    /**
     * Set by COMMAND_ONLY_DOWNLOAD_MODE; nothing in this class sets it back, so from then on a
     * channel request resolves to an empty list.
     */
    private var onlyDownloadMode = false
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var refreshJob: Job? = null

    /**
     * The same action as in customCommands, kept apart for the notification's stop button.
     */
    private val finishCommand = SessionCommand(COMMAND_FINISH, Bundle.EMPTY)
    /**
     * Granted to every controller in onConnect; onCustomCommand answers any other action with
     * RESULT_ERROR_NOT_SUPPORTED.
     */
    private val customCommands = listOf(
        COMMAND_FINISH, COMMAND_MUTE, COMMAND_SPEED_CHANGE, COMMAND_NETWORK_CHECK, COMMAND_ONLY_DOWNLOAD_MODE
    ).map { SessionCommand(it, Bundle.EMPTY) }

    override fun onCreate() {
        super.onCreate()
        // HTTP(S) goes through the download cache: a downloaded episode plays from it, offline too.
        val dataSourceFactory = DefaultDataSource.Factory(this, DownloadUtil.getCacheFactory(this))
        // Wake mode NETWORK holds CPU and Wi-Fi locks while streaming; the noisy-audio setting
        // pauses playback when headphones are unplugged.
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(dataSourceFactory)
                    .setLoadErrorHandlingPolicy(MiniLoadErrorHandlingPolicy())
            )
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(),
                /* handleAudioFocus= */ true
            )
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()
        // Registered before anything can play, so the first error or transition already reaches
        // failover and recent-listen tracking.
        player.addListener(playerListener)

        onAirSource = OnAirSource(RepositoryInjection.provideScheduleRepository(this))
        val podcastRepository = RepositoryInjection.providePodcastRepository(this)
        downloadSource = DownloadPodcastSource(podcastRepository)
        recentListen = RecentListenPodcastHandler(podcastRepository)
        // FailoverManager decides when to switch and calls back into failover, which does the
        // switch.
        failoverManager = FailoverManager(player, this) { failover() }
        // Each ad state is forwarded to the controllers by its enum name.
        adController = ImaAudioAdController(this, adTagUrl = null) { state ->
            broadcast(AUDIO_AD_STATE, Bundle().apply { putString(ARG_AUDIO_AD_STATE, state.name) })
        }

        // The custom layout puts a stop button in the notification that sends COMMAND_FINISH,
        // which onCustomCommand turns into finishPlayback.
        session = MediaLibrarySession.Builder(this, player, LibraryCallback())
            .setCustomLayout(
                ImmutableList.of(
                    CommandButton.Builder(CommandButton.ICON_STOP)
                        .setDisplayName(getString(R.string.player_finish))
                        .setSessionCommand(finishCommand)
                        .build()
                )
            )
            .build()
        setMediaNotificationProvider(
            DefaultMediaNotificationProvider.Builder(this).build().apply { setSmallIcon(R.mipmap.ic_notification) }
        )
        // The session must exist before loadOnAir, which calls notifyChildrenChanged and broadcast
        // on it.
        watchNetwork()
        loadOnAir()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession = session

    /**
     * Keeps the service running after the task is swiped away only while it is playing, or set to
     * play, something.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        if (!player.playWhenReady || player.mediaItemCount == 0) {
            stopSelf()
        }
    }

    /**
     * Progress is saved while the player still exists, and cancelling scope stops the refresh loop
     * and any pending resolve coroutine before the session and player are released.
     */
    override fun onDestroy() {
        networkCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        saveProgress()
        failoverManager.cancelFailover()
        adController.release()
        scope.cancel()
        session.release()
        player.release()
        super.onDestroy()
    }

    // ---- sources -------------------------------------------------------------------------

    /**
     * Loads what is on air now, and again when the first of those programmes ends; a live channel
     * that is playing then gets the new programme's metadata without a restart.
     */
    private fun loadOnAir() {
        // Cancels the previous refresh so only one reload-and-wait chain runs at a time.
        refreshJob?.cancel()
        refreshJob = scope.launch {
            // nearestEnd is the earliest programme end as an HHmm number, or Int.MAX_VALUE when
            // none is known.
            val nearestEnd = onAirSource.load()
            browseTree = BrowseTree(this@MiniMediaBrowserService, onAirSource)
            session.notifyChildrenChanged(BrowseTree.MINI_BROWSABLE_ROOT, browseTree?.get(BrowseTree.MINI_BROWSABLE_ROOT)?.size ?: 0, null)
            // With no channels loaded, nothing is broadcast and no next refresh is scheduled.
            if (!onAirSource.iterator().hasNext()) return@launch
            broadcast(MediaSessionConstants.ONAIR_LOADED)
            // Replaces the playing on-air item in place so the notification shows the new
            // programme without stopping the stream.
            currentChannel()?.let { channel ->
                onAirItem(channel)?.let { player.replaceMediaItem(player.currentMediaItemIndex, it) }
            }
            if (nearestEnd != Int.MAX_VALUE) {
                val now = DateUtils.getCurrentTime("HHmm").toInt()
                // Both times are turned into minutes of the day: end 1430 and now 1405 give 870 −
                // 845 = 25 minutes. An end after midnight, such as 0010 at 2355, gives a negative
                // number, which the next line raises to 1 minute.
                val minutes = (nearestEnd / 100 * 60 + nearestEnd % 100) - (now / 100 * 60 + now % 100)
                delay(minutes.coerceAtLeast(1) * 60_000L)
                // This call cancels the finishing job and starts a fresh one.
                loadOnAir()
            }
        }
    }

    /**
     * Turns the source's whenReady callback into a future, and runs block on scope so it reads
     * shared state on the main thread.
     */
    private fun <T> MediaSource.ready(block: (Boolean) -> T): ListenableFuture<T> {
        val future = SettableFuture.create<T>()
        whenReady { ok -> scope.launch { future.set(block(ok)) } }
        return future
    }

    /** The on-air item of a channel with its current play URL (about:blank until one is known). */
    private fun onAirItem(channel: Channel.OnAir): MediaItem? =
        onAirSource.find { it.mediaId == channel.channelCode }?.toMediaItem()

    /**
     * Controllers send items that may carry only an id and extras. The first item's extras choose
     * the source, and the returned future, which may complete later, gives the items, start index
     * and position that media3 puts in the player.
     */
    private fun resolve(
        requested: List<MediaItem>,
        startIndex: Int,
        startPositionMs: Long
    ): ListenableFuture<MediaItemsWithStartPosition> {
        // A negative startIndex counts as 0 and an index past the end falls back to the first
        // item; an empty request resolves at once to nothing.
        val first = requested.getOrNull(startIndex.coerceAtLeast(0)) ?: requested.firstOrNull()
            ?: return Futures.immediateFuture(MediaItemsWithStartPosition(emptyList(), 0, C.TIME_UNSET))
        val extras = first.requestMetadata.extras ?: Bundle.EMPTY
        // Records progress of whatever was playing before the queue is replaced.
        saveProgress()
        val future = SettableFuture.create<MediaItemsWithStartPosition>()
        fun queue(items: List<MediaItem>, mode: Int) {
            // Starts at the requested item inside the resolved list; when it isn't found, playback
            // starts at index 0 from the default position. For example, requesting episode B from
            // [A, B, C] at 30000 ms gives index 1 at 30000.
            val found = items.indexOfFirst { it.mediaId == first.mediaId }
            val index = found.coerceAtLeast(0)
            setPlayerMode(mode)
            future.set(MediaItemsWithStartPosition(items, index, if (found >= 0) startPositionMs else C.TIME_UNSET))
        }
        val channel = Channel.OnAir.searchByChannelCode(first.mediaId)
        // Branch order matters: a handed-over item wins even with a channel id, and the channel
        // branch runs only when no podcast flag or list is present.
        when {
            // A whole item handed over (playFromUri): it plays as it is; an episode reports its source loaded.
            first.localConfiguration != null -> {
                if (first.mediaMetadata.albumTitle != OnAirSource.ONAIR_ALBUM) broadcast(MediaSessionConstants.PODCAST_LOADED)
                queue(
                    requested.map { it.toMediaItem() },
                    if (first.mediaMetadata.albumTitle == OnAirSource.ONAIR_ALBUM) MODE_ONAIR else MODE_PODCAST_LIST
                )
            }

            // The mode and future are set only once the download list is ready.
            extras.getBoolean(EXTRA_IS_DOWNLOAD_PODCAST) -> {
                downloadSource.load()
                downloadSource.whenReady { scope.launch { queue(downloadSource.toList(), MODE_DOWNLOAD) } }
            }

            extras.containsKey(EXTRA_MY_EPISODE_LIST) -> {
                // A missing or unreadable list becomes an empty queue.
                val list = extras.getParcelableListCompat<PodcastEpisodeInfo>(EXTRA_MY_EPISODE_LIST).orEmpty()
                queue(list.map { it.toMediaItem() }, MODE_PODCAST_LIST)
            }

            extras.getBoolean(EXTRA_IS_PODCAST) -> {
                // The value under EXTRA_PODCAST_POSITION is used as the podcast id, and the page
                // defaults to 1.
                val bid = extras.getString(EXTRA_PODCAST_POSITION).orEmpty()
                val source = PodcastSource(bid, extras.getString(EXTRA_PODCAST_SEARCH), extras.getInt(EXTRA_PODCAST_PAGE, 1))
                // Assigned before loading, so browsing the podcast root meanwhile sees this
                // source.
                podcastSource = source
                scope.launch {
                    source.load()
                    broadcast(MediaSessionConstants.PODCAST_LOADED)
                    queue(source.toList(), MODE_PODCAST)
                }
            }

            // In download-only mode a channel falls through to the else branch, where its id
            // matches no podcast episode, so nothing plays.
            channel != null && !onlyDownloadMode -> onAirSource.whenReady { loaded ->
                scope.launch {
                    // A failed schedule load (e.g. started offline) is tried once more here.
                    if (!loaded) onAirSource.load()
                    onAirSource.loadPlayUrls(channel)
                    // A channel already marked for failover gets its other URL before the item is
                    // built.
                    if (onAirSource.getIsFailover(channel)) onAirSource.changeNowPlayUrl(channel)
                    val item = onAirItem(channel)
                    if (item == null) {
                        future.set(MediaItemsWithStartPosition(emptyList(), 0, C.TIME_UNSET))
                    } else {
                        // The mode changes and the queue is handed over only after the ad
                        // controller calls back.
                        adController.requestAd {
                            setPlayerMode(MODE_ONAIR)
                            future.set(MediaItemsWithStartPosition(listOf(item), 0, C.TIME_UNSET))
                        }
                    }
                }
            }

            else -> {
                // A podcast id alone: look for it among what is loaded already. An id nothing
                // resolves (or a channel in download-only mode) plays nothing.
                val known = podcastSource?.toList().orEmpty()
                if (known.none { it.mediaId == first.mediaId }) {
                    future.set(MediaItemsWithStartPosition(emptyList(), 0, C.TIME_UNSET))
                } else {
                    queue(known, MODE_PODCAST)
                }
            }
        }
        return future
    }

    /**
     * Every mode change goes through here, so the error policy and all controllers stay in step.
     * The policy gets 1 only for on-air and 0 for every other mode.
     */
    private fun setPlayerMode(mode: Int) {
        playerMode = mode
        MiniLoadErrorHandlingPolicy.playerMode = if (mode == MODE_ONAIR) 1 else 0
        broadcast(MediaSessionConstants.MEDIA_PLAYER_MODE, Bundle().apply { putInt(MediaSessionConstants.MEDIA_PLAYER_MODE, mode) })
    }

    // ---- on-air failover -----------------------------------------------------------------

    private fun currentChannel(): Channel.OnAir? =
        if (playerMode == MODE_ONAIR) Channel.OnAir.searchByChannelCode(player.currentMediaItem?.mediaId) else null

    /**
     * Switches the live channel between its main and sub URL and starts it again; a channel whose
     * URLs could not be had asks the server for them again instead.
     */
    private fun failover() {
        val channel = currentChannel() ?: return
        scope.launch {
            // A channel whose URL is the no-URL marker has nothing to switch to, so its URLs are
            // fetched again.
            if (onAirItem(channel)?.localConfiguration?.uri?.toString() == ONAIR_NO_URL) {
                onAirSource.loadPlayUrls(channel)
            } else {
                onAirSource.changeNowPlayUrl(channel)
            }
            val item = onAirItem(channel) ?: return@launch
            MyLog.print("[failover]", "${channel.channelCode} -> ${item.localConfiguration?.uri}")
            // setMediaItem replaces the whole playlist with the single channel item before
            // restarting it.
            player.setMediaItem(item)
            player.prepare()
            player.play()
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            if (currentChannel() != null) failoverManager.handleFailover()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Playback that resumes on its own cancels a pending failover.
            if (isPlaying) failoverManager.cancelFailover()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // On an automatic transition the previous item played to its end, so it is marked
            // complete before the new item is recorded.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) recentListen.completeToListen()
            recentListen.listen(mediaItem)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) recentListen.completeToListen()
        }
    }

    private fun saveProgress() {
        // Live streams report C.TIME_UNSET, a negative duration, so only items with a known length
        // save progress.
        if (player.duration > 0) recentListen.updateProgress(player.currentPosition, player.duration)
    }

    // ---- state to controllers ------------------------------------------------------------

    private fun broadcast(action: String, args: Bundle = Bundle.EMPTY) {
        session.connectedControllers.forEach { send(it, action, args) }
    }

    private fun send(controller: MediaSession.ControllerInfo, action: String, args: Bundle = Bundle.EMPTY) {
        // media3's own notification controller is skipped; only the app's controllers handle these
        // commands.
        if (session.isMediaNotificationController(controller)) return
        // The action travels as the command name, and the payload goes in args.
        session.sendCustomCommand(controller, SessionCommand(action, Bundle.EMPTY), args)
    }

    private fun networkState(): String =
        if (NetworkUtils.isNetworkConnected(this)) MediaSessionConstants.NETWORK_AVAILABLE
        else MediaSessionConstants.NETWORK_FAILURE

    private fun watchNetwork() {
        // registerDefaultNetworkCallback needs API 24, so older devices get no network broadcasts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Connectivity callbacks arrive off the main thread, so broadcasting is moved onto
                // scope.
                scope.launch { broadcast(MediaSessionConstants.NETWORK_AVAILABLE) }
            }

            override fun onLost(network: Network) {
                // A lost network doesn't mean no connection, so the state is checked again.
                scope.launch { broadcast(networkState()) }
            }
        }
        // The callback is kept only when registration succeeds, so onDestroy unregisters only a
        // registered callback.
        runCatching { manager.registerDefaultNetworkCallback(callback) }.onSuccess { networkCallback = callback }
    }

    /**
     * Progress is saved before stop and clearMediaItems reset position and duration; the mode
     * change tells the controllers playback ended.
     */
    private fun finishPlayback(fromNotification: Boolean) {
        saveProgress()
        failoverManager.cancelFailover()
        player.stop()
        player.clearMediaItems()
        setPlayerMode(MODE_NONE)
        if (fromNotification) AppFinishManager.finish()
        stopSelf()
    }

    private inner class LibraryCallback : MediaLibrarySession.Callback {

        /**
         * Adds the custom commands to the default session and library commands, or the session
         * would reject them.
         */
        override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
            val commands = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
            customCommands.forEach { commands.add(it) }
            return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(commands.build())
                .build()
        }

        /**
         * Sends the current state only to the new controller, so a screen that connects late
         * starts in step.
         */
        override fun onPostConnect(session: MediaSession, controller: MediaSession.ControllerInfo) {
            send(controller, MediaSessionConstants.MEDIA_MUTE, Bundle().apply { putBoolean(ARG_MUTE, player.volume == 0f) })
            send(controller, MediaSessionConstants.MEDIA_SPEED, Bundle().apply { putFloat(ARG_SPEED, player.playbackParameters.speed) })
            send(controller, MediaSessionConstants.MEDIA_PLAYER_MODE, Bundle().apply { putInt(MediaSessionConstants.MEDIA_PLAYER_MODE, playerMode) })
            send(controller, networkState())
            if (onAirSource.iterator().hasNext()) send(controller, MediaSessionConstants.ONAIR_LOADED)
        }

        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle
        ): ListenableFuture<SessionResult> {
            when (customCommand.customAction) {
                COMMAND_FINISH -> finishPlayback(this@MiniMediaBrowserService.session.isMediaNotificationController(controller))
                COMMAND_MUTE -> {
                    // Toggles between silent and full volume: any volume other than 0 becomes 0,
                    // and 0 becomes 1.
                    player.volume = if (player.volume == 0f) 1f else 0f
                    broadcast(MediaSessionConstants.MEDIA_MUTE, Bundle().apply { putBoolean(ARG_MUTE, player.volume == 0f) })
                }
                COMMAND_SPEED_CHANGE -> {
                    // A missing speed argument means 1×. The broadcast reads the speed back from
                    // the player, so it reports what the player actually uses.
                    player.setPlaybackSpeed(args.getFloat(ARG_SPEED, 1f))
                    broadcast(MediaSessionConstants.MEDIA_SPEED, Bundle().apply { putFloat(ARG_SPEED, player.playbackParameters.speed) })
                }
                // Answers only the controller that asked.
                COMMAND_NETWORK_CHECK -> send(controller, networkState())
                COMMAND_ONLY_DOWNLOAD_MODE -> {
                    onlyDownloadMode = true
                    // A live channel that is playing stops at once; podcast playback continues.
                    if (playerMode == MODE_ONAIR) finishPlayback(false)
                }
                else -> return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
            }
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        override fun onGetLibraryRoot(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<MediaItem>> {
            // The root is browsable but not playable; its children come from onGetChildren.
            val root = MediaItem.Builder()
                .setMediaId(BrowseTree.MINI_BROWSABLE_ROOT)
                .setMediaMetadata(MediaMetadata.Builder().setIsBrowsable(true).setIsPlayable(false).build())
                .build()
            return Futures.immediateFuture(LibraryResult.ofItem(root, params))
        }

        override fun onGetChildren(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            parentId: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> =
            onAirSource.ready {
                // Waits until the on-air source is ready. The podcast root lists the current
                // podcast source, any other id uses the browse tree, and an unknown id gives an
                // empty list.
                val children = if (parentId == BrowseTree.MINI_PODCAST_ROOT) podcastSource?.toList()
                else browseTree?.get(parentId)
                LibraryResult.ofItemList(children.orEmpty(), params)
            }

        override fun onGetItem(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            mediaId: String
        ): ListenableFuture<LibraryResult<MediaItem>> {
            // Looks in the on-air source first, then in the current podcast source; an id in
            // neither gives RESULT_ERROR_BAD_VALUE.
            val item = onAirSource.find { it.mediaId == mediaId } ?: podcastSource?.find { it.mediaId == mediaId }
            return Futures.immediateFuture(
                if (item != null) LibraryResult.ofItem(item, null) else LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)
            )
        }

        override fun onSetMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: MutableList<MediaItem>,
            startIndex: Int,
            startPositionMs: Long
        ): ListenableFuture<MediaItemsWithStartPosition> = resolve(mediaItems, startIndex, startPositionMs)

        override fun onAddMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: MutableList<MediaItem>
        ): ListenableFuture<MutableList<MediaItem>> =
            Futures.immediateFuture(mediaItems.filter { it.localConfiguration != null }.toMutableList())
    }
}
