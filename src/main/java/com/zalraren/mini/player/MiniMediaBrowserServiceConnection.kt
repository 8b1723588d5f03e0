/*
 * Wraps a Media3 MediaController and MediaBrowser bound to one session service and republishes
 * player state as LiveData for the UI. The controller is built asynchronously. Until it connects,
 * every transport call goes through enqueueOrRun into a pending list, which the init listener
 * flushes in order on the main executor. Player callbacks and custom commands sent by the service
 * update the LiveData fields, using setValue on the main thread and postValue on any other thread.
 * initBrowser creates the browser separately, and unsubscribe tears both down and clears the
 * singleton so the next getInstance builds a fresh connection.
 */
package com.zalraren.mini.player

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaController
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.player.mapper.toMediaItem
import com.zalraren.mini.player.media.*
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivityViewModel
import com.zalraren.mini.utils.await
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.ad.ImaAudioAdController.AudioAdGateState
import com.zalraren.mini.utils.liveData.SingleLiveEvent
import java.util.concurrent.Executor

/**
 * Connecting starts in the constructor, because init reads the lazy controllerFuture and so builds
 * it.
 */
class MiniMediaBrowserServiceConnection(
    private val context: Context,
    private val serviceComponent: ComponentName
) {
    companion object {
        @Volatile
        private var instance: MiniMediaBrowserServiceConnection? = null

        /**
         * Double-checked locking. The volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads from each constructing one. Only the
         * application context is stored, so the singleton does not hold on to an activity.
         */
        fun getInstance(
            context: Context,
            serviceComponent: ComponentName
        ): MiniMediaBrowserServiceConnection =
            instance ?: synchronized(this) {
                instance ?: MiniMediaBrowserServiceConnection(
                    context.applicationContext,
                    serviceComponent
                ).also { instance = it }
            }
    }

    /**
     * Null until the async build succeeds and again after release. enqueueOrRun reads it inside
     * the lock on pendingControllerActions to decide whether to run an action now or queue it.
     */
    private var controller: MediaController? = null
    private var mediaBrowser: MediaBrowser? = null
    /**
     * Holds actions requested before connection, in call order. The list is also the lock object
     * for all access to it.
     */
    private val pendingControllerActions = mutableListOf<(MediaController) -> Unit>()
    private val sessionToken = SessionToken(context, serviceComponent)
    /**
     * release passes this same future to MediaController.releaseFuture.
     */
    private val controllerFuture by lazy {
        MediaController.Builder(context, sessionToken)
            .setListener(controllerListener)
            .buildAsync()
    }
    private val mainExecutor: Executor = ContextCompat.getMainExecutor(context)

    val isConnected = MutableLiveData(false)
    val networkFailure = MutableLiveData(false)
    /**
     * Because postValue is used, the initial false is delivered later on the main looper; value is
     * still null right after construction.
     */
    val isMute = MutableLiveData<Boolean>().apply { postValue(false) }
    val speedRate = MutableLiveData<Float>().apply {
        postValue(PodcastPlayerExpandedActivityViewModel.playbackSpeedDatas[0])
    }
    val isPodcastSourceLoaded = SingleLiveEvent<Boolean>()
    val isOnAirSourceLoaded = SingleLiveEvent<Boolean>()
    val isOnlyDownloadMode = MutableLiveData(false)
    val playerMode = MutableLiveData<Int>().apply { postValue(MiniMediaBrowserService.MODE_NONE) }
    /**
     * Starts at STATE_BUFFERING, the same fallback publishPlaybackState uses when there is no
     * controller.
     */
    val playbackState = MutableLiveData(Player.STATE_BUFFERING)
    val nowPlaying = MutableLiveData<MediaItem>().apply { postValue(NOTHING_PLAYING) }
    val audioAdState = MutableLiveData<AudioAdGateState>()

    /**
     * Each state-related callback calls publishPlaybackState. That method rereads
     * controller.playbackState instead of using the callback argument, so every callback publishes
     * the same single value.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            publishPlaybackState()
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            publishPlaybackState()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            publishPlaybackState()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            publishPlaybackState()
        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
            publishPlaybackState()
        }

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
            publishPlaybackState()
        }

        // Publishes the controller's current item, not the metadata argument. Nothing is published
        // when there is no current item.
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            controller?.currentMediaItem?.let { mediaItem ->
                nowPlaying.setSafely(mediaItem)
            }
        }

        // Skips event batches that cannot change the duration.
        override fun onEvents(player: Player, events: Player.Events) {
            if (!events.shouldUpdateDuration()) {
                return
            }

            // Duration counts only when the player is READY and reports a known positive value.
            // While buffering it may be C.TIME_UNSET, so takeIf gives null and nowPlaying stays as
            // it is. When READY with 180000, the current item is republished with 180000 and the
            // state is refreshed.
            val duration = player.duration
                .takeIf { player.playbackState == Player.STATE_READY && it != C.TIME_UNSET && it > 0L }
            duration?.let {
                player.currentMediaItem.updateMediaDuration(it)
                publishPlaybackState()
            }
        }

        private fun Player.Events.shouldUpdateDuration() =
            contains(Player.EVENT_MEDIA_ITEM_TRANSITION) ||
            contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
            contains(Player.EVENT_POSITION_DISCONTINUITY)

        // With no current item this does nothing.
        private fun MediaItem?.updateMediaDuration(duration: Long) {
            val source = this ?: return
            nowPlaying.setSafely(source.withDuration(duration))
        }
    }

    /**
     * Maps the service's custom actions onto LiveData fields. Unknown actions change nothing and
     * are still answered with success.
     */
    private val controllerListener = object : MediaController.Listener {
        override fun onCustomCommand(
            controller: MediaController,
            command: SessionCommand,
            args: Bundle
        ): ListenableFuture<SessionResult> {
            MyLog.print("devlog : [Connection:onCustomCommand] ${command.customAction}")
            when(command.customAction) {
                "com.zalraren.mini.player.MEDIA_MUTE" -> {
                    // A missing argument counts as unmuted, and a missing speed as 1.0f.
                    isMute.postValue(args.getBoolean("com.zalraren.mini.player.ARG_MUTE", false))
                }
                "com.zalraren.mini.player.MEDIA_SPEED" -> {
                    speedRate.postValue(args.getFloat("com.zalraren.mini.player.ARG_SPEED", 1.0f))
                }
                "com.zalraren.mini.player.AUDIO_AD_STATE" -> {
                    // A missing string falls back to UNKNOWN's name. A name that matches no
                    // constant makes valueOf throw, and runCatching turns that into UNKNOWN too,
                    // so a bad value never escapes this callback.
                    val state = runCatching {
                        AudioAdGateState.valueOf(
                            args.getString("com.zalraren.mini.player.ARG_AUDIO_AD_STATE") ?: AudioAdGateState.UNKNOWN.name
                        )
                    }.getOrDefault(AudioAdGateState.UNKNOWN)
                    audioAdState.setSafely(state)
                }
                "player_type" -> {
                    // The argument key is the same string as the action name.
                    playerMode.postValue(args.getInt("player_type", MiniMediaBrowserService.MODE_NONE))
                }
                "com.zalraren.mini.player.PODCAST_LOADED" -> {
                    isPodcastSourceLoaded.setSafely(true)
                }
                "com.zalraren.mini.player.ONAIR_LOADED" -> {
                    isOnAirSourceLoaded.setSafely(true)
                }
                "com.zalraren.mini.player.NETWORK_FAILURE" -> {
                    networkFailure.postValue(true)
                }
                "com.zalraren.mini.player.NETWORK_AVAILABLE" -> {
                    networkFailure.postValue(false)
                }
            }

            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }
    }


    init {
        // Runs on the main executor once the build future completes. The controller is assigned
        // before the flush, so later calls stop queuing. The player listener is attached before
        // queued actions run, so it sees the state changes they cause. If get() throws, controller
        // stays null, isConnected stays false and queued actions stay pending.
        controllerFuture.addListener({
            try {
                val connectedController = controllerFuture.get()
                controller = connectedController
                connectedController.addListener(playerListener)
                flushPendingControllerActions(connectedController)
                publishPlaybackState()
                isConnected.postValue(true)
            } catch (e: Exception) {
                MyLog.print("devlog : Controller 초기화 실패 ${e.message}")
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Player callbacks usually arrive on the main thread, where setValue updates at once. On other
     * threads postValue is used, because LiveData's setValue throws off the main thread.
     */
    private fun publishPlaybackState() {
        val state = controller?.playbackState ?: Player.STATE_BUFFERING
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playbackState.value = state
        } else {
            playbackState.postValue(state)
        }
    }

    /**
     * Reads the controller synchronously instead of the possibly lagging LiveData.
     */
    fun getPlaybackStateValue(): Int = controller?.playbackState ?: Player.STATE_BUFFERING

    /**
     * This and the checks below delegate to extension functions declared on a nullable
     * MediaController, so they compile and can be called before connection.
     */
    val isPlayWhenReady: Boolean
        get() = controller.isPlayWhenReady()

    val availableCommands: Player.Commands
        get() = controller.getAvailableCommands()

    val currentPositionMs: Long
        get() = controller.getCurrentPositionMs()

    val bufferedPositionMs: Long
        get() = controller.getBufferedPositionMs()

    fun isPrepared(): Boolean =
        controller.isPrepared()

    fun isPlayingByState(): Boolean =
        controller.isPlayingByState()

    fun isBuffering(): Boolean =
        controller.isBuffering()

    fun isPlayEnabled(): Boolean =
        controller.isPlayEnabled()

    fun isPauseEnabled(): Boolean =
        controller.isPauseEnabled()

    fun isPaused(): Boolean =
        controller.isPaused()

    fun isIdle(): Boolean =
        controller.isIdle()


    /**
     * The action ignores the controller but still goes through the queue, so it runs only after
     * connection, in order with other queued calls.
     */
    fun requestTransportControls(action: () -> Unit) {
        enqueueOrRun { action() }
    }

    fun play() {
        enqueueOrRun { it.play() }
    }

    fun prepare() {
        enqueueOrRun { it.prepare() }
    }

    fun stop() {
        enqueueOrRun { it.stop() }
    }

    fun pause() {
        enqueueOrRun { it.pause() }
    }

    /**
     * Null or empty ids are dropped when the action runs. The builder lambda is invoked only when
     * a new item must be set, so the extras reach the session as request metadata only in that
     * case.
     */
    fun playFromMediaId(mediaId: String?, extras: Bundle?) {
        enqueueOrRun { connectedController ->
            if (!mediaId.isNullOrEmpty()) {
                connectedController.playOrSetMediaItem(mediaId) {
                    MediaItem.Builder()
                        .setMediaId(mediaId)
                        .setRequestMetadata(
                            MediaItem.RequestMetadata.Builder()
                                .setExtras(extras)
                                .build()
                        )
                        .build()
                }
            }
        }
    }

    /**
     * Needs a non-null uri and a MainInfo or episode under the two extras keys. It returns
     * silently when either is missing or when the mapped item has an empty mediaId.
     */
    fun playFromUri(uri: Uri?, extras: Bundle?) {
        enqueueOrRun { connectedController ->
            if (uri == null) return@enqueueOrRun

            val mainInfo: MainInfo? = if (extras == null) {
                null
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("main_info", MainInfo::class.java)
            } else {
                extras.getParcelable<MainInfo>("main_info")
            }

            val episode: PodcastEpisodeInfo? = if (extras == null) {
                null
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("episode_info", PodcastEpisodeInfo::class.java)
            } else {
                extras.getParcelable<PodcastEpisodeInfo>("episode_info")
            }
            // Episode info takes precedence over the main info
            val mediaItem = episode?.toMediaItem() ?: mainInfo?.toMediaItem()
            if (mediaItem == null) return@enqueueOrRun

            val mediaId = mediaItem.mediaId
            if (mediaId.isEmpty()) return@enqueueOrRun

            // The mapped item is reused, with the given uri and the extras attached as request
            // metadata.
            connectedController.playOrSetMediaItem(mediaId) {
                mediaItem.buildUpon()
                    .setUri(uri)
                    .setRequestMetadata(
                        MediaItem.RequestMetadata.Builder()
                            .setExtras(extras)
                            .build()
                    )
                    .build()
            }
        }
    }

    /**
     * Branches are tried in order. If isSameMediaPlayable(mediaId) holds, only play() is sent. If
     * the same item is loaded but in STATE_IDLE, for example after stop(), it must be prepared
     * again before playing. For any other id the provider builds a new MediaItem, and setMediaItem
     * replaces the playlist with it.
     */
    private fun MediaController.playOrSetMediaItem(
        mediaId: String,
        mediaItemProvider: () -> MediaItem
    ) {
        when {
            isSameMediaPlayable(mediaId) -> play()
            isSameMedia(mediaId) && playbackState == Player.STATE_IDLE -> {
                prepare()
                play()
            }
            else -> {
                setMediaItem(mediaItemProvider())
                prepare()
                play()
            }
        }
    }

    fun seekTo(position: Long) {
        enqueueOrRun { it.seekTo(position) }
    }

    /**
     * A null bundle becomes Bundle.EMPTY. The SessionCommand itself has empty extras, and the data
     * travels as the args of sendCustomCommand.
     */
    fun sendCommand(command: String, parameters: Bundle? = Bundle.EMPTY) {
        MyLog.print("devlog : [SendCommand] $command")
        val commandParams = parameters ?: Bundle.EMPTY
        val sessionCommand = SessionCommand(command, Bundle.EMPTY)
        enqueueOrRun { connectedController ->
            connectedController.sendCustomCommand(sessionCommand, commandParams)
        }
    }

    // Runs the action right away once connected; otherwise queues it until the controller is ready.
    private fun enqueueOrRun(action: (MediaController) -> Unit) {
        // Checking for null and adding to the queue happen under one lock. The action then runs
        // outside it, so a slow action does not block other callers. Exceptions are logged and not
        // rethrown to the caller.
        val connectedController = synchronized(pendingControllerActions) {
            controller ?: run {
                pendingControllerActions.add(action)
                null
            }
        }

        connectedController?.let {
            try {
                action(it)
            } catch (error: Exception) {
                MyLog.print("devlog : controller action 실패 ${error.message}")
            }
        }
    }

    private fun flushPendingControllerActions(connectedController: MediaController) {
        // The list is copied and cleared under the lock, and the copy runs outside it. Actions run
        // in enqueue order; a failing one is logged with its index and the rest still run. This
        // return leaves the whole function, not just the lock block.
        val actionsToRun = synchronized(pendingControllerActions) {
            if (pendingControllerActions.isEmpty()) {
                return
            }
            pendingControllerActions.toList().also { pendingControllerActions.clear() }
        }

        actionsToRun.forEachIndexed { index, action ->
            try {
                action(connectedController)
            } catch (error: Exception) {
                MyLog.print("devlog : pending action[$index] 실패 ${error.message}")
            }
        }
    }
    /**
     * Replaced by initBrowser with the library root and set to null by unsubscribe.
     */
    var rootMediaId: String? = "/"

    /**
     * Does nothing until initBrowser has stored a browser. Once the subscription completes it
     * requests every child, page 0 with page size Int.MAX_VALUE. Both listeners run on the main
     * executor.
     */
    fun subscribe(parentId: String) {
        val currentBrowser = mediaBrowser ?: return
        currentBrowser.subscribe(parentId, null).addListener(
            {
                currentBrowser.getChildren(parentId, 0, Int.MAX_VALUE, null).addListener(
                    { },
                    mainExecutor
                )
            },
            mainExecutor
        )
    }

    /**
     * Defaults to the stored root, and a null id skips the browser call. It always ends in
     * release, so unsubscribing any parent tears down the whole connection, not only that
     * subscription.
     */
    fun unsubscribe(parentId: String? = rootMediaId) {
        parentId?.let { mediaBrowser?.unsubscribe(it) }
        rootMediaId = null
        release()
    }

    private fun release() {
        try {
            // This goes through enqueueOrRun, so it reaches the service only when a controller is
            // connected. Otherwise it is queued and then dropped by the clear just below.
            sendCommand("com.zalraren.mini.player.COMMAND_FINISH")
            synchronized(pendingControllerActions) {
                pendingControllerActions.clear()
            }

            controller?.removeListener(playerListener)
            controller?.release()
            // Cancels a build still in progress, or releases the controller the future produced.
            MediaController.releaseFuture(controllerFuture)
            mediaBrowser?.release()
        } catch (e: Exception) {
            MyLog.print("devlog : release 실패 ${e.message}")
        } finally {
            isConnected.postValue(false)
            controller = null
            mediaBrowser = null
            instance = null
        }
    }

    /**
     * Builds a separate MediaBrowser for the same service and waits for it to connect and return
     * the library root. A missing root item gives an empty id. The browser and root are stored for
     * subscribe and unsubscribe.
     */
    suspend fun initBrowser(listener: MediaBrowser.Listener): Pair<MediaBrowser, String> {
        val token = SessionToken(context, serviceComponent)
        val mediaBrowser = MediaBrowser.Builder(context, token)
            .setListener(listener)
            .buildAsync().await()

        val root = mediaBrowser.getLibraryRoot(null).await().value?.mediaId ?: ""
        this.mediaBrowser = mediaBrowser
        rootMediaId = root
        return mediaBrowser to root
    }

    /**
     * Subscribes first, then fetches all children of parentId. A null result value becomes an
     * empty list.
     */
    suspend fun loadChildren(browser: MediaBrowser, parentId: String): List<MediaItem> {
        browser.subscribe(parentId, null).await()
        return browser.getChildren(parentId, 0, Int.MAX_VALUE, null)
            .await()
            .value ?: emptyList()
    }

    /**
     * Fetches itemCount children from page 0 with the given params and passes them to callback on
     * the main executor. A null value becomes an empty list. future.get() does not wait here,
     * because the listener runs only after the future completes.
     */
    fun onChildrenChanged(
        browser: MediaBrowser,
        parentId: String,
        itemCount: Int,
        params: MediaLibraryService.LibraryParams?,
        callback: (List<MediaItem>) -> Unit
    ) {
        val future = browser.getChildren(parentId, 0, itemCount, params)
        future.addListener(
            { callback(future.get().value ?: emptyList()) },
            mainExecutor
        )
    }

    /**
     * Lets code on any thread update LiveData. On the main looper the value is set at once, so
     * observers see it immediately; elsewhere postValue delivers it on the next main-loop pass.
     */
    private fun <T> MutableLiveData<T>.setSafely(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.value = value
        } else {
            postValue(value)
        }
    }
}
