package com.naver.ads.video;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int naver__ads__bar_height = 2130969521;
        public static final int naver__ads__buffered_color = 2130969524;
        public static final int naver__ads__corner_radius = 2130969525;
        public static final int naver__ads__played_color = 2130969530;
        public static final int naver__ads__unplayed_color = 2130969533;

        private attr() {
        }
    }

    public static final class color {
        public static final int naver__ads__time_bar_buffered = 2131100591;
        public static final int naver__ads__time_bar_played = 2131100592;
        public static final int naver__ads__time_bar_unplayed = 2131100593;

        private color() {
        }
    }

    public static final class drawable {
        public static final int naver__ads__player_buffering = 2131231464;
        public static final int naver__ads__player_buffering_rotate = 2131231465;
        public static final int naver__ads__player_close = 2131231466;
        public static final int naver__ads__player_mute = 2131231467;
        public static final int naver__ads__player_mute_control = 2131231468;
        public static final int naver__ads__player_pause = 2131231469;
        public static final int naver__ads__player_play = 2131231470;
        public static final int naver__ads__player_playback_control = 2131231471;
        public static final int naver__ads__player_unmute = 2131231472;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_overlay_view = 2131361880;
        public static final int buffering_view = 2131361965;
        public static final int close_button = 2131362003;
        public static final int close_companion_button = 2131362005;
        public static final int cta_button = 2131362085;
        public static final int dimmed_view = 2131362120;
        public static final int frame_view = 2131362269;
        public static final int mute_control_button = 2131362590;
        public static final int playback_control_button = 2131362686;
        public static final int texture_view = 2131362946;
        public static final int thumbnail_view = 2131362947;
        public static final int time_bar = 2131362950;

        private id() {
        }
    }

    public static final class layout {
        public static final int naver__ads__companion_ad_view = 2131558672;
        public static final int naver__ads__default_resolved_ad_view = 2131558673;
        public static final int naver__ads__outstream_video_ad_playback = 2131558675;

        private layout() {
        }
    }

    public static final class string {
        public static final int naver__ads__default_cta_text = 2131952153;
        public static final int naver__ads__player_close_description = 2131952155;
        public static final int naver__ads__player_cta_description = 2131952156;
        public static final int naver__ads__player_mute_description = 2131952157;
        public static final int naver__ads__player_pause_description = 2131952158;
        public static final int naver__ads__player_play_description = 2131952159;
        public static final int naver__ads__player_rewind_description = 2131952160;
        public static final int naver__ads__player_skip_description = 2131952161;
        public static final int naver__ads__player_unmute_description = 2131952162;
        public static final int naver__ads__player_video_ad_description = 2131952163;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] VideoTimeBar = {
                2130969521,
                2130969524,
                2130969525,
                2130969530,
                2130969533
        };
        public static final int VideoTimeBar_naver__ads__bar_height = 0;
        public static final int VideoTimeBar_naver__ads__buffered_color = 1;
        public static final int VideoTimeBar_naver__ads__corner_radius = 2;
        public static final int VideoTimeBar_naver__ads__played_color = 3;
        public static final int VideoTimeBar_naver__ads__unplayed_color = 4;

        private styleable() {
        }
    }
}
