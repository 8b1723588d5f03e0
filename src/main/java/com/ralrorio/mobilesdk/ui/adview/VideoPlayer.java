package com.ralrorio.mobilesdk.ui.adview;

/**
 * 			 <p>
 *         <b>Description:</b>
 *         </p>
 *         <ul>
 *         <li>Interface class for media player.
 *         </ul>
 */
public interface VideoPlayer {
    /**
     * Playback event callbacks. Each listener is added and removed on its own through
     * addPlayerCallback and removePlayerCallback.
     */
    public interface PlayerCallback {
        /**
         * When video playback starts.
         */
        public void onPlay();

        /**
         * When video playback is paused.
         */
        public void onPause();

        /**
         * When video playback complete or stop.
         */
        public void onCompleted();

        /**
         * When error occurred in playback.
         */
        public void onError();

        /**
         * When video playback resumed.
         */
        public void onResume();
    }

    public void setVideoPath(String videoPath);

    public void play();

    public void pause();

    public void stopPlayback();

    /**
     * Paired with disablePlaybackControls to show or hide the user's playback controls.
     */
    public void enablePlaybackControls();

    public void disablePlaybackControls();

    public int getDuration();

    public int getCurrentPosition();

    public void addPlayerCallback(PlayerCallback playerCallback);

    public void removePlayerCallback(PlayerCallback playerCallback);

    /**
     * Moves playback to the given position in msec.
     */
    public void seekTo(int msec);
}
