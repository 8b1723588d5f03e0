/*
 * Groups the app's fixed values into nested classes: screen labels, fragment tags, two spellings
 * of each live channel code, podcast query codes, request codes, preference keys, intent extra
 * keys and base addresses. It has no methods and no mutable state, so nothing here depends on call
 * order. Each nested class is an inner class, but every field inside one is a compile-time
 * constant, so callers read them as DefineData.Name.FIELD without creating any instance. MainInfo
 * compares its channel against CHANNEL_CODE to choose a display name.
 */
package com.zalraren.mini.data;

public class DefineData {

    /**
     * Display labels for the app's screens, mostly Korean text. Several labels add a mode or
     * channel after a dash, such as the three on-air labels and the five labels that share one
     * prefix.
     */
    public class PAGE {
        //인트로
        public static final String INTRO = "인트로";

        //로그인
        public static final String LOGIN = "로그인";

        //홈페이지
        public static final String HOMEPAGGE = "홈페이지";

        //온에어 - FM4U
        public static final String ONAIR_FM4U = "온에어 - Sample FM4U";

        //온에어 - 표준FM
        public static final String ONAIR_STFM = "온에어 - Sample 표준FM";

        //온에어 - 올댓뮤직
        public static final String ONAIR_CHAM = "온에어 - 올댓뮤직";

        //팟캐스트 메인
        public static final String PODCAST = "팟캐스트 메인";

        //팟캐스트 확장 플레이어
        public static final String PODCAST_EXPAND_PLAYER = "팟캐스트 확장 플레이어";

        //팟캐스트 프로그램 에피소드
        public static final String PODCAST_PROGRAM = "팟캐스트 프로그램 에피소드";

        //편성표
        public static final String SCHEDULE = "편성표";

        //선곡
        public static final String SONGLIST = "선곡";

        //팟캐스트 검색
        public static final String SEARCH = "팟캐스트 검색";

        //MY mini - 최근 청취 에피소드
        public static final String MY_LISTEN = "MY mini - 최근 청취 에피소드";

        //MY mini - 에피소드 다운로드
        public static final String MY_DOWNLOAD = "MY mini - 에피소드 다운로드";

        //MY mini - 팟캐스트 구독
        public static final String MY_SUBSCRIBE = "MY mini - 팟캐스트 구독";

        //MY mini - 에피소드 좋아요
        public static final String MY_EPISODE_LIKE = "MY mini - 에피소드 좋아요";

        //MY mini - 선곡 좋아요
        public static final String MY_SONG_LIKE = "MY mini - 선곡 좋아요";

        //공식SNS
        public static final String SNS = "공식SNS";

        //메뉴
        public static final String MENU = "메뉴";

        //메뉴 - 이용안내
        public static final String MENU_INFO = "메뉴 - 이용안내";

        //메뉴 - 설정
        public static final String MENU_SETTING = "메뉴 - 설정";

        //mini메시지
        public static final String MESSAGE = "mini메시지";

        //보이는 라디오
        public static final String BORA = "보이는 라디오";

        /**
         * Unlike the labels around it, this value is a lowercase English identifier with an
         * underscore, not readable text.
         */
        public static final String PLAYER_ERROR = "player_error";

        public static final String SHARE = "공유하기";
    }

    /**
     * Each tag's value is the constant's own name, with three exceptions: MAIN_SCREEN is a single
     * slash, and the two PLYAER constants below differ from their values.
     */
    public class FragmentTag {
        public static final String MAIN_SCREEN = "/";
        public static final String PODCAST_CONTENT = "PODCAST_CONTENT";
        public static final String SEARCH_RECENT_KEYWORD = "SEARCH_RECENT_KEYWORD";
        public static final String SEARCH_RESULT = "SEARCH_RESULT";
        public static final String MENU_SCREEN = "MENU_SCREEN";

        public static final String ONAIR_CONTENT = "ONAIR_CONTENT";

        public static final String ONAIR_PLAYER = "ONAIR_PLAYER";
        public static final String PODCAST_PLAYER = "PODCAST_PLAYER";
        /**
         * These constant names spell PLYAER, but both values spell PLAYER, so a tag typed out by
         * hand must use the PLAYER spelling to match.
         */
        public static final String PODCAST_PLYAER_SEARCH = "PODCAST_PLAYER_SEARCH";
        public static final String PODCAST_PLYAER_MY = "PODCAST_PLAYER_MY";
    }

    /**
     * Upper-case codes for the three live channels. MainInfo.getChannelName compares a stored
     * channel with these using equals: a channel equal to one of them gets that channel's display
     * name, and any other code, including empty, gets the fallback label.
     */
    public class CHANNEL_CODE {

        public static final String MBC_RADIO = "STFM";
        public static final String CHANNEL_M = "CHAM";
        public static final String FM4U = "FM4U";
    }


    /**
     * Covers the same three channels under the same constant names, but as lowercase three-letter
     * codes. For example, CHANNEL_M is "CHAM" in CHANNEL_CODE and "chm" here, so a value from one
     * class never equals its partner in the other, and converting between them needs an explicit
     * mapping.
     */
    public class CHANNEL_PARAM_CODE {

        public static final String MBC_RADIO = "sfm";
        public static final String CHANNEL_M = "chm";
        public static final String FM4U = "mfm";
    }

    /**
     * Every code here is a String, even the numeric ones, so compare with equals, not against
     * ints: genre "1" is not the int 1. The list sort keys and the search sort keys are separate
     * sets with no shared values.
     */
    public class PodcastType {
        //팟캐스트 최신순
        public static final String PODCAST_SORT_STARTTIME = "StartTime";
        //팟캐스트 인기순
        public static final String PODCAST_SORT_POPULAR = "Imp";
        //팟캐스트 가나다순
        public static final String PODCAST_SORT_TITLE = "Title";
        //팟캐스트 검색결과 최신순
        public static final String SEARCH_SORT_RECENT = "D";
        //팟캐스트 검색결과 가나다순
        public static final String SEARCH_SORT_TITLE = "T";

        //DESC(내림차순), ASC(오름차순)
        public static final String SORT_ASC = "ASC";
        public static final String SORT_DESC = "DESC";

        //팟캐스트 섹션(1:드라마, 2:예능/오락, 3:교양, 4:기타)
        public static final String PODCAST_GENRE_DRAMA = "1";
        public static final String PODCAST_GENRE_ENTERTAINMENT = "2";
        public static final String PODCAST_GENRE_EDUCATION = "3";
        public static final String PODCAST_GENRE_ETC = "4";

        //팟캐스트 상태(2:방송중, 3:종료)
        public static final String PODCAST_STATE_ONAIR = "2";
        public static final String PODCAST_STATE_END = "3";

        //팟캐스트 서비스 서브구분(6:표준FM, 7:FM4U, 333:오리지널mini, 334:방송재편집mini, 335:기타)
        public static final String PODCAST_SUB_STFM = "6";
        public static final String PODCAST_SUB_FM4U = "7";
        public static final String PODCAST_SUB_ORIGINAL = "333";
        public static final String PODCAST_SUB_REPLAY = "334";
        public static final String PODCAST_SUB_ETC = "335";
    }


    //최대 팟캐스트 데이터 로딩 페이지
    public static final int PODCAST_LOADING_PAGE = 30;
    public static final int EPISODE_LOADING_PAGE = 50;

    /**
     * Five consecutive indexes, 0 to 4, one per PAGE constant that starts with MY_. Here subscribe
     * comes before download, the reverse of the PAGE order, so anything indexed by these values
     * follows this order.
     */
    public static final int POSITION_LISTEN_EPISODE = 0;
    public static final int POSITION_SUBSCRIBE_PROGRAM = 1;
    public static final int POSITION_DOWNLOAD_EPISODE = 2;
    public static final int POSITION_LIKE_EPISODE = 3;
    public static final int POSITION_LIKE_SONG = 4;

    public static final String[] PERMISSIONS = {

    };

    /**
     * Integer request codes in two groups. The permission codes are 100 and 101, with
     * per-permission codes from 1 to 6 below them. The settings codes further down run from 300 to
     * 800.
     */
    public class RequestCode {
        public static final int REQ_CODE_PERMISSION = 100;
        public static final int REQ_CODE_PERMISSION_SETTING = 101;

        public static final int REQ_CODE_READ_EXTERNAL_STORAGE = 1;
        public static final int REQ_CODE_READ_EXTERNAL_STORAGE_AGAIN = REQ_CODE_READ_EXTERNAL_STORAGE + 1;
        public static final int REQ_CODE_WRITE_EXTERNAL_STORAGE = 1;
        public static final int REQ_CODE_WRITE_EXTERNAL_STORAGE_AGAIN = REQ_CODE_WRITE_EXTERNAL_STORAGE + 1;
        public static final int REQ_CODE_CAMERA = 5;
        /**
         * Each _AGAIN code is its base code plus one, so the camera retry code is 5 + 1 = 6.
         * Changing a base code moves its retry code with it.
         */
        public static final int REQ_CODE_CAMERA_AGAIN = REQ_CODE_CAMERA + 1;

        //업데이트 강제 호출
        public static final int REQ_CODE_VERSION_UPDATE = 500;
        //백그라운드 설정을 위한 요청코드
        public static final int REQ_CODE_BACKGROUND_SETTING = 400;
        //배터리 최적화 예외 모드를 위한 요청코드
        public static final int REQ_CODE_BATTERY_OPTIMIZATIONS = 300;
        //절전 해제 설정을 위한 요청코드
        public static final int REQ_CODE_DOZE_SETTING = 777;
        //백그라운드 데이터 설정을 위한 요청코드
        public static final int REQ_CODE_BACKGROUND_DATA_SETTING = 800;
    }

    /**
     * Holds string preference keys plus one int sentinel, PREF_NOT_SETTING, which is -1. The class
     * has the same simple name as Android's SharedPreferences interface, so a file that imports
     * both must write one of them fully qualified.
     */
    public class SharedPreferences {
        public static final int PREF_NOT_SETTING = -1;
        public static final String PREF_KEY_TUTORIAL = "APP_TUTORIAL";
        public static final String PREF_KEY_NOTICE_VISIBLE = "PREF_NOTICE_VISIBLE";
        public static final String PREF_KEY_APP_VERSION = "APP_VERSION";
        public static final String PREF_KEY_NETWORK_CHECK = "PREF_NETWORK_SETTING";
        public static final String PREF_KEY_GUEST_CORNER_VISIBLE = "PREF_GUEST_CORNER_VISIBLE";
        public static final String PREF_KEY_LAST_CHANNEL = "LAST_CHANNEL";
        /**
         * Saved data is found by the string, not by the constant name, and several strings differ
         * from their names: this key is "PROMOTION_VISIBILITY", and PREF_KEY_ROOTING_CHECK_STATE
         * is "ROOTING_CHECK_OFF". Renaming a constant keeps saved data reachable; changing a
         * string does not.
         */
        public static final String PREF_KEY_PROMOTION_NOT_SHOW_DATE = "PROMOTION_VISIBILITY";
        public static final String PREF_KEY_SHOW_IMAGE_AD = "AD_IMAGE_CHECK";
        public static final String PREF_KEY_SHOW_AUDIO_AD = "AD_AUDIO_CHECK";
        public static final String PREF_KEY_SHOW_POPUP_AD = "AD_POPUP_CHECK";
        public static final String PREF_KEY_ROOTING_CHECK_STATE = "ROOTING_CHECK_OFF";
        private static final String PREF_KEY_AD_NOT_SHOW_DATE = "POPUP_AD_PROMOTION_VISIBILITY";
        //알람 예약 정보
        public static final String PREF_KEY_ALARM_START_HOUR = "PREF_SETTING_ALRAM_HOUR";
        public static final String PREF_KEY_ALARM_START_MINUTE = "PREF_SETTING_ALRAM_MINUTE";
        public static final String PREF_KEY_ALARM_START_DAYS = "PREF_SETTING_ALRAM_DAYS";
        public static final String PREF_KEY_ALARM_START_CHANNEL = "PREF_SETTING_ALRAM_CHANNEL";
        /**
         * The two finish keys use a RESERVATION stem, not the SETTING_ALRAM stem of the four start
         * keys, so searching for one stem finds only some of the alarm keys.
         */
        public static final String PREF_KEY_ALARM_FINISH_HOUR = "PREF_RESERVATION_HOUR";
        public static final String PREF_KEY_ALARM_FINISH_MINUTE = "PREF_RESERVATION_MINUTE";
        //백그라운드 데이터 설정을 위한 PREF
        public static final String PREF_KEY_BACKGROUND_SETTING_MODE = "SHOWN_BACKGROUND_SETTING_MODE_GUIDE";
        //권한 설정을 위한 PREF
        public static final String PREF_KEY_PERMISSION = "SHOWN_APP_OPS_GUIDE";
        //배터리 최적화 예외 모드를 위한 PREF
        public static final String PREF_KEY_POWER_SAVING_MODE = "SHOWN_ULTRA_POWER_SAVING_MODE_GUIDE";
        /**
         * Named as a Bundle key although it sits among the preference keys. Its string differs
         * from IntentExtra.EXTRA_ALARM, so the two keys are not interchangeable.
         */
        public static final String BUNDLE_KEY_ALARM_DATA = "ALARM_DATA";
    }

    /**
     * Every key except the last starts with extra_. The on-air group and the program group keep
     * separate keys for the same kind of id, for example EXTRA_ONAIR_BID and EXTRA_PROGRAM_BID.
     */
    public class IntentExtra {
        public static final String EXTRA_ONAIR_TITLE = "extra_onair_title";
        public static final String EXTRA_ONAIR_CHANNEL_ID = "extra_onair_channelId";
        public static final String EXTRA_ONAIR_PID = "extra_onair_programId";
        public static final String EXTRA_ONAIR_BID = "extra_onair_broadcastId";

        public static final String EXTRA_PROGRAM_TITLE = "extra_program_title";
        public static final String EXTRA_PROGRAM_BID = "extra_program_bid";
        public static final String EXTRA_PROGRAM_INFO = "extra_program_info";
        public static final String EXTRA_PROGRAM_IMG = "extra_program_img";
        public static final String EXTRA_PROGRAM_SUBTITLE = "extra_program_subtitle";

        public static final String EXTRA_WEBVIEW_TITLE = "extra_webview_title";
        public static final String EXTRA_WEBVIEW_DATA = "extra_webview_data";
        public static final String EXTRA_WEBVIEW_URL = "extra_webview_url";

        //알람 설정
        public static final String EXTRA_ALARM = "extra_alarm";

        //보이는 라디오
        public static final String EXTRA_BORA_DATA = "extra_bora_data";

        //런처를 위해 상태를 유지하는 인텐트
        public static final String EXTRA_LAUNCH_DATA = "extra_launch_data";

        //다운로드 버튼 클릭시 팟캐스트 메인으로 이동
        public static final String EXTRA_GO_TO_DOWNLOAD = "extra_go_to_download";


        public static final String EXTRA_MY_POSITION = "extra_my_position";

        public static final String EXTRA_SHARE_FLAG = "extra_share_flag";

        public static final String EXTRA_SCHEDULE_POSITION = "extra_schedule_position";

        public static final String EXTRA_IS_DOWNLOAD_PODCAST = "extra_is_download_podcast";

        /**
         * The only key without the extra_ prefix, even though its constant name starts with
         * EXTRA_.
         */
        public static final String EXTRA_MINI_ACTION_DATA = "mini_action_data";
    }

    /**
     * The three API bases end with a slash, so a relative path can follow them directly. The two
     * detail addresses below instead end with an open query parameter.
     */
    public class Url {
        public static final String URL_MINI_API = "https://miniapi.radio-app.example/";
        public static final String URL_MINI_PLAY_API = "https://miniplay.radio-app.example/";
        public static final String URL_ON_AIR_STREAM = "https://nminiplay.radio-app.example/";
        public static final String URL_MINI_BANNER_INTRO = "https://mini.radio-app.example/intropromotion2/intropromo_m.html";
        public static final String URL_MINI_POLICY = "https://m.radio-app.example/notice/privacy.html?IsApp=Y";
        public static final String URL_MINI_TERMS = "https://m.radio-app.example/wiz/radio/manual/index.html";
        public static final String URL_MINI_VERSION = "https://mini.radio-app.example/miniappversion/miniappversion.html";
        public static final String URL_MINI_BATTERY_NOTICE = "https://help.radio-app.example/faq/m_index?type=mini";
        public static final String URL_MINI_CONTROL_AD = "https://mini.radio-app.example/adcontrol_And.html";
        public static final String URL_MINI_CONTROL_ROOTING = "https://mini.radio-app.example/rooting_And_3-1-6.html";

        /**
         * Ends in an open program parameter, so a program id appended directly becomes its value;
         * the on-air address below works the same way with a channel parameter.
         */
        public static final String MINI_PODCAST_ADDR_DETAIL = "https://miniwebapp.radio-app.example/index?service=podcast&program=";
        public static final String MINI_ONAIR_ADDR_DETAIL = "https://miniwebapp.radio-app.example/index?channel=";


        /**
         *  LorreraAD API URL
         */
        public static final String MINI_LORRERA_AUDIO_AD_TEST = "https://test.mobwithad.com/";
        public static final String MINI_LORRERA_AUDIO_AD = "https://mobwithad.com/";
    }
}
