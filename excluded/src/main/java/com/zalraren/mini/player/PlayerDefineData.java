/*
 * Groups player constants into nested holders: notification and job ids with channel and session
 * tags, string keys for media description extras, and integer player modes. PlayerMode also turns
 * a mode number into a podcast-or-not answer, so callers can branch between live and podcast
 * playback.
 */
package com.zalraren.mini.player;

public class PlayerDefineData {
    // Notification Id
    public class Notification {
        static final public int DOWNLOAD_NOTIFICATION_ID = 2;
        static final public int DOWNLOAD_JOB_ID = 1;

        public static final String MEDIA_SESSION_TAG = "mini";
        public static final String PLAYBACK_CHANNEL_ID = "com.zalraren.mini";
        public static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";
        public static final int PLAYBACK_NOTIFICATION_ID = 20230206;
    }

    // Media Description Extras Id
    public class MediaDescription {
        public static final String MEDIA_DESCRIPTION_MY_EPISODE_LIST = "my_episode_list";
        public static final String MEDIA_DESCRIPTION_EPISODE_INFO = "episode_info";
        public static final String MEDIA_DESCRIPTION_MAIN_INFO = "main_info";
        public static final String MEDIA_DESCRIPTION_PODCAST_PAGE = "podcast_page";
        public static final String MEDIA_DESCRIPTION_EXTRAS_IS_PODCAST = "is_podcast";
        public static final String MEDIA_DESCRIPTION_EXTRAS_IS_DOWNLOAD_PODCAST = "is_download_podcast";
        public static final String MEDIA_DESCRIPTION_PODCAST_MEDIAID = "podcast_position";
        public static final String MEDIA_DESCRIPTION_PODCAST_SEARCH = "podcast_search";
    }

    /**
     * Integer player modes, numbered 0 to 4.
     */
    public class PlayerMode {
        static public final int PLAYER_MODE_INIT = 0;
        static public final int PLAYER_MODE_ONAIR = 1;
        static public final int PLAYER_MODE_PODCAST = 2;
        static public final int PLAYER_MODE_PODCAST_MY = 3;
        static public final int PLAYER_MODE_PODCAST_DOWNLOAD = 4;

        /**
         * Only INIT (0) and ONAIR (1) count as non-podcast, and every other int returns true. So
         * 2, 3 and 4 are podcast modes, and so is an undefined value such as 7 or -1.
         */
        public static boolean isPodcastMode(int playerMode) {
            switch (playerMode) {
                case PLAYER_MODE_INIT:
                case PLAYER_MODE_ONAIR:
                    return false;
                default:
                    return true;
            }
        }
    }
}
