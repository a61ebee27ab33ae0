package jp.co.dorlero.android.appextradesdk.jar.util;

/**
 * 定数設定
 */
public class AETConstants {
    /** debug:false*/
    public static final boolean DEBUG_LOG = false;
    /** production:true*/
    public static final boolean PROC_MODE = true;
    /** SERVER URL(DEBUG) */
    public static final String DEV_SERVER_URL = "http://api.devserver.example/api/18fb7c8eda2d01a0/";
    /**
     * Development endpoints sit next to the production ones. Only the PROC_SERVER_URL values are
     * returned by AETUtils.getServerUrl.
     */
    public static final String DEV_SERVER_URL_OFFERWALL = "http://api.devserver.example/api/fe3e80e4fa644962/";
    /** SERVER URL(INTERSTITIAL) */
    public static final String PROC_SERVER_URL = "http://a.appextrade.com/ad/";
    /** SERVER URL(OFFERWALL) */
    public static final String PROC_SERVER_URL_OFFERWALL = "http://a.appextrade.com/owad/";
    /** LOG_TAG */
    public static final String REL_TAG = "AD";
    /** TAG Combining character */
    public static final String AET_COMBINING_CHARACTER = ":";
    /** Preferences key Name */
    public static final String PREFERENCES_NAME = ".zucks_r";
    /** Preferences key UUID */
    public static final String PREFERENCES_KEY_UUID = "zucks_r_uuid";


    /** API VERSION ID */
    public static final String AET_API_VERSION = "1.0";
    /** SDK VERSION ID */
    public static final String AET_SDK_VERSION = "1.1.2";
    /** 通知(最新を取得)していいと判断する単位時間(1時間) */
    public static final int AET_RELOAD_INTERVAL = 60*60*1000;
    /** 広告表示可能期限 */
    public static final int AET_EXPIRY_PERIOD = 12*60*60*1000;
    /** インストール確認の更新期限 */
    public static final int AET_INSTALL_CHECK = 8*60*1000;
    /** オファーウォール 広告リスト(イメージ)取得デフォルト */
    public static final int IMAGE_DATA_DEFAULT_COUNT = 20;
    /** default texture */
    public static final float AD_SCALE_FRAME = 0.49f;
    /**
     * These strings are #AARRGGBB. FF is fully opaque white, and 99 gives a partly transparent
     * dark grey.
     */
    public static final String AET_FRAME_COLOR = "#FFFFFFFF";
    public static final String AET_BASE_COLOR = "#99333333";
    /** 画像スケール */
    public static final float AD_SCALE_IMAGE_LANDSCAPE = 0.80f;
    /**
     * These are fractions of the screen size, for example 0.75 of 1280 px is 960 px.
     */
    public static final float AD_SCALE_IMAGE_PORTRAIT = 0.75f;
    public static final float AD_SCALE_CLOSE_ICON = 0.08f;
    public static final float AD_SCALE_OFFSET_X = 2.5f;
    public static final float AD_SCALE_OFFSET_Y = 0.56f;


    /** ネットワーク接続情報 */
    public static final int AET_NETWORK_WIFI = 1;
    /**
     * AETUtils.getNetWorkInfo returns only these two values. WIFI is also its default when there
     * is no connection.
     */
    public static final int AET_NETWORK_MOBILE = 2;
    /** status of getting ad")*/
    public static final int AD_INFO_DONE = 2; // done
    /** status of displaying ad") */
    public static final int AD_DISPLAY_DONE = 4; // done
    /** 広告取得用urlパラメータ */
    public static final String AET_URL_PARAM_QUESTION = "?";
    /**
     * The AMPERSAND constant is passed to String.split, which reads it as a regex; "&" has no
     * special meaning there. The QUESTION constant is used only with indexOf. Passing "?" to split
     * would need escaping because it is a regex metacharacter.
     */
    public static final String AET_URL_PARAM_AMPERSAND = "&";


    /** status of None ad") */
    public static final int CALLBACK_STATUS_NONE = -1;
    /** 広告取得 正常") */
    public static final int CALLBACK_STATUS_GET_DONE = 1;
    /** 広告取得 失敗") */
    public static final int CALLBACK_STATUS_GET_ERROR = 2;
    /** 広告取得 通信エラー") */
    public static final int CALLBACK_STATUS_GET_NETWORK_ERROR = 3;
    /** 広告表示 正常") */
    public static final int CALLBACK_STATUS_DISPLAY_DONE = 4;
    /** 広告表示 キャンセル") */
    public static final int CALLBACK_STATUS_DISPLAY_CANCEL = 5;
    /** 広告表示 広告未取得") */
    public static final int CALLBACK_STATUS_DISPLAY_NO_AD = 6;
    /** 広告表示 通信エラー") */
    public static final int CALLBACK_STATUS_DISPLAY_NETWORK_ERROR = 7;
    /** 広告表示 アプリIDエラー") */
    public static final int CALLBACK_STATUS_DISPLAY_SPACE_ID_INVALID = 8;
    /** 広告表示 その他エラー") */
    public static final int CALLBACK_STATUS_DISPLAY_ANOTHER_ERROR = 9;
    /** 広告表示 タップ") */
    public static final int CALLBACK_STATUS_DISPLAY_TAP = 10;
    /** 広告Status */
    /** 内部状態管理用 INIT**/
    public static final int AD_STATUS_NONE = 0;
    /** 内部状態管理用 status of getting ad") */
    public static final int AD_INFO_GETTING = 1; // getting
    /** 取得情報要求時 callback return code */
    public static final int AD_GET_INFO_CALLBACK = 1000;
    /** 内部状態管理用 status of displaying ad") */
    public static final int AD_DISPLAY_DURING = 3;
    /** 内部状態管理用 status of displaying cancel") */
    public static final int AD_DISPLAY_CANCEL = 5;
    /** 内部状態管理用 status of displaying timer start") */
    public static final int AD_TIMER_START = 6;
    /** 内部状態管理用 status of displaying timer end") */
    public static final int AD_TIMER_DONE = 7;


    /** Expection Cooperation time */
    public static final int AET_EXCEPTION_TIMEOUT = 1000 * 43;
    /** Expection Cooperation timer time */
    public static final int AET_EXCEPTION_TIMER_TIMEOUT = 1000 * 490;


    /** EXCEPTION HTTP */
    public static final int AET_HTTP_CONNECT_TIMEOUT_5 = 5 * 1000;
    /**
     * These values are all in milliseconds: 5,000, 3,000, 30,000 and 3,000.
     */
    public static final int AET_HTTP_CONNECT_TIMEOUT_3 = 3 * 1000;
    public static final int AET_HTTP_RESPONCE_TIMEOUT_30 = 30 * 1000;
    public static final int AET_HTTP_RESPONCE_TIMEOUT_3 = 3 * 1000;


    //**************************************************************************************************//
    //                                         Offerwall関連                                              //
    //**************************************************************************************************//
    /** layout */
    public static final int OFFERWALL_ACTIONBAR_MARGIN = 10;
    public static final int OFFERWALL_ACTIONBAR_SIZE = 48;
    /** タイトルバー */
    public static final String OFFERWALL_DEFAULT_TITLE = "オススメ アプリ";
    /** デフォルトバックボタン */
    public static final float OFFERWALL_SCALE_CLOSE_ICON = 0.7f;
    /** Parameters for talking there Offerwall Option */
    public static final String OFFERWALL_URL_PARAM_PACKAGENAME = "pn=";
    /**
     * These constants keep their trailing "=", so values are appended right after them.
     */
    public static final String OFFERWALL_URL_PARAM_AAPID = "aapid=";
    public static final String OFFERWALL_PROGRESS_MSG = "Loading...";
    public static final int OFFERWALL_TITLE_TEXT_SIZE = 20;


    /** CALLBACK CODE */
    public static final int CALLBACK_STATUS_OFFERWALL = 200;
    public static final int CALLBACK_STATUS_OFFERWALL_DONE = 201;
    public static final int CALLBACK_STATUS_OFFERWALL_CANCEL = 202;
    public static final int CALLBACK_STATUS_OFFERWALL_BROWSER = 203;
    public static final int CALLBACK_STATUS_OFFERWALL_NO = 204;
    public static final int CALLBACK_STATUS_OFFERWALL_ERROR = 205;
    public static final int CALLBACK_STATUS_OFFERWALL_GET_INFO = 206;
}
