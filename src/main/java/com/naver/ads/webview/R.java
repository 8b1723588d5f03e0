package com.naver.ads.webview;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int naver__ads__semitransparent = 2131100590;

        private color() {
        }
    }

    public static final class drawable {
        public static final int naver__ads__webview_close = 2131231473;

        private drawable() {
        }
    }

    public static final class id {
        public static final int close_button = 2131362003;
        public static final int content_container = 2131362066;

        private id() {
        }
    }

    public static final class layout {
        public static final int naver__ads__mraid_closeable_view = 2131558674;

        private layout() {
        }
    }

    public static final class string {
        public static final int naver__ads__mraid_close_description = 2131952154;

        private string() {
        }
    }

    public static final class style {
        public static final int naver__ads__mraid_expand_dialog = 2132018408;

        private style() {
        }
    }
}
