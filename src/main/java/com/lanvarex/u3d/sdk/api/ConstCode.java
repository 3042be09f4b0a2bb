/*
 * Shared constants for the SDK bridge. They cover log tags, log-type codes for the type argument
 * of logToNative, and numeric SDK event and record codes. They also hold the JSON field names for
 * login parameters and numeric keys for the channel-variable and extra-key lookups. Keys are
 * grouped by numeric range: about 100-110 for SDK codes, 999-1033 for channel and extra keys,
 * 2000s FT, 3000s JP, 4000s KR, 5000s VN, 6000s account and social features, and 11001-11002 for
 * forwarding. Because callers pass only the raw numbers, changing a value changes which feature a
 * key selects.
 */
package com.lanvarex.u3d.sdk.api;

/** constant code */
public class ConstCode {
    public static final String LOGD_TAG = "Guangyv US Debug";
    public static final String LOGE_TAG = "Guangyv US Error";
    /**
     * The numbers do not follow the declaration order here: Assert is 1 and Warning is 2. Any
     * mapping from type to level must therefore go by value, not by the order written.
     */
    public static final int LogTypeError = 0;
    public static final int LogTypeWarning = 2;
    public static final int LogTypeAssert = 1;
    public static final int LogTypeLog = 3;
    public static final int LogTypeException = 4;

    // 获取用户认证信息
    public static final int SDK_GET_USER_CERTIFICATION = 106;
    // 登录验证
    public static final int SDK_LOGIN_VERIFICATION = 103;
    // 热更新状态
    public static final int SDK_HOTUPDATE_STATUS = 109;

    // 记录上报...
    public static final int SDK_RECORD_CREATE_ROLE = 100;
    /**
     * Record codes share the 100-110 span with the other SDK codes: 103 is login verification and
     * 106 is certification. A new code must be checked against the whole span, not just this
     * group.
     */
    public static final int SDK_RECORD_ENTER_SERVER = 101;
    public static final int SDK_RECORD_LEVEL_UPDATE = 102;
    public static final int SDK_RECORD_PAY = 104;
    public static final int SDK_RECORD_CONSUME = 105;

    /**
     * 1055 lies outside the 100-110 span and inside the 999-1033 span used by the channel and
     * extra keys, although none of those currently uses 1055.
     */
    public static final int SDK_RECORD_FINISH_NEWBIE = 1055;
    /**
     * 108 fills the gap between the certification code 106 and the hot-update code 109.
     */
    public static final int SDK_NOTCH_SCREEN_HEIGHT = 108;

    // 显示隐私协议
    public static final int SDK_SHOW_PRIVACY_POLICY = 107;
    // 开启服务
    public static final int SDK_OPEN_SERVICE = 110;

    /**
     * These are JSON field names, and the strings differ from the constant names; for example,
     * KEY_LOGIN_TYPE is just "type".
     */
    public static final String KEY_LOGIN_TYPE = "type";
    public static final String KEY_LOGIN_URL_TYPE = "url_type";
    public static final String KEY_LOGIN_PHP_REQ_PARAMS = "phpReqParams";
    public static final String KEY_LOGIN_APP_ID = "app_id";
    // CHANNEL_ID
    public static final String KEY_LOGIN_CHANNEL_ID = "channel_id";
    public static final String KEY_LOGIN_GAME_ID = "game_id";
    public static final String KEY_LOGIN_GAME_CHANNEL_ID = "game_channel_id";
    public static final String KEY_LOGIN_PACKAGE_ID = "package_id";
    /**
     * The token is stored under the literal name session_id, not under a name containing token.
     */
    public static final String KEY_LOGIN_TOKEN_KEY = "session_id";
    public static final String KEY_LOGIN_UID = "uid";




    /******************************缓存key start *****************************/

    // 通过 getChannelVar() 获取的参数 key
    public static final int CHANNEL_VAR_APP_ID = 999;
    /**
     * Channel variables run 999 to 1001 here, with the app name at 1032.
     */
    public static final int CHANNEL_VAR_PACKAGE_ID = 1000;
    public static final int CHANNEL_VAR_CHANNEL_ID = 1001;
    // app 名称
    public static final int CHANNEL_VAR_APP_NAME = 1032;
    /**
     * Despite its prefix, this key continues the channel-variable numbering at 1002, directly
     * before the extra keys that start at 1003.
     */
    public static final int GAME_DEVICE_MODEL = 1002;



    // 刘海屏 cutOut
    public static final int EXTRA_KEY_CUTOUT = 1003;

    // sdk 开关
    public static final int EXTRA_KEY_SDK_UI_OPEN = 1005;
    /**
     * The extra keys are declared out of numeric order. Status bar is 1004 but appears after 1005,
     * and 1014 and 1015 appear further down, so the values 1003-1017 have no gaps.
     */
    public static final int EXTRA_KEY_STATUS_BAR = 1004;
    // 瀑布屏
    public static final int EXTRA_KEY_WATERFALL = 1006;

    // 内存警告
    public static final int EXTRA_KEY_MEMORY_WARNING = 1007;

    // 屏幕尺寸 -- 英寸
    public static final int EXTRA_KEY_SCREEN_INCH = 1008;

    // 显示滚动提示
    public static final int EXTRA_SHOW_ROLL_TIPS = 1009;

    // sdk version
    public static final int EXTRA_KEY_SDK_VERSION = 1010;

    // 是否隐藏设置入口的 隐私政策,用户协议标签
    public static final int EXTRA_KEY_HIDE_CP_PRIVACY = 1011;

    // 是否同意隐私政策
    public static final int EXTRA_KEY_AGREE_PRIVACY = 1012;

    // 反馈
    public static final int EXTRA_KEY_FEEDBACK = 1013;

    // 同意隐私政策后初始化
    public static final int EXTRA_KEY_INIT_AFTER_PRIVACY = 1016;
    /**
     * After 1017, the next numbers used in this block are 1032 for the app name and 1033 for the
     * profile key. A new key in between must avoid both.
     */
    public static final int EXTRA_KEY_DEVICE_INFO = 1017;


    public static final int EXTRA_KEY_BEHAVIOR_REPORT = 1015;


    // 打开账户资料
    public static final int EXTRA_KEY_OPEN_PROFILE = 1033;


    public static final int EXTRA_KEY_SUB_PACKAGE_TYPE = 1014;

    // Extra API, 通过传入的另一个key, 转发特定的逻辑
    public static final int EXTRA_KEY_CHECK_FUNC = 11001;
    /**
     * This pairs with 11001 above. Both values are far above every other key range in this class,
     * so they cannot collide with a feature key.
     */
    public static final int EXTRA_KEY_INVOKE_FUNC = 11002;
    /******************************缓存key**************************************/
    public static final int IS_EMAILBIND = 6000;
    public static final int OPEN_EMAILBIND = 6001;
    public static final int LOGIN_HISTORY = 6002;
    public static final int REGISTERED_REWARD = 6003;
    public static final int AF_EVENT_TRACK = 6004;
    public static final int GET_COUNTRYZIP_CODE = 6005;
    public static final int FB_OPEN_ACTIVITY = 6006;
    public static final int FB_OPEN_OPTION = 6007;
    public static final int OPEN_USER = 6008;
    public static final int FB_GET_OPTION_STATUS = 6009;
    public static final int FB_GET_OPTION_GET = 6010;
    public static final int FB_GET_OPTION_CALLBACK = 6011;
    public static final int FB_GROUP_JOIN = 6012;
    public static final int FB_INIT_ACTIVITY = 6013;

    /******************************缓存key**************************************/

    public static final int FT_EVENT_TRACK = 2000;
    public static final int FT_FB_SHARE_IMG_ACTION = 2001;
    public static final int FT_UNLOCK_ACHIEVEMENT = 2002;
    public static final int FT_SHOW_ACHIEVEMENT = 2003;
    public static final int FT_FB_SHARE_URL = 2004;
    public static final int FT_GET_PRODUCT_DISPLAY = 2005;

    // 日本 key
    public static final int JP_USE_PROTOCOL = 3000;
    /**
     * JP keys run consecutively from 3000 to 3008.
     */
    public static final int JP_GOTO_FLOAT_VIEW = 3001;
    public static final int JP_TWITTER_SHARE = 3002;
    public static final int JP_EMAIL_FEEDBACK = 3003;
    public static final int JP_FEEDBACK = 3004;
    public static final int JP_TWITTER_SHARE_TITLE = 3005;
    public static final int JP_SHOW_FAQ = 3006;
    public static final int JP_SHOW_TAKEOVER_LOGIN = 3007;
    public static final int JP_GOTO_CUSTOMER = 3008;



    // 韩国 key
    public static final int KR_NAVER_BBS = 4000;

    /**
     * KR keys run consecutively from 4000 to 4003.
     */
    public static final int KR_QUERYPRE_RECORD = 4001;

    public static final int KR_KAKAO_SHARE = 4002;
    // 跳转kakao客服
    public static final int KR_GOTO_CUSTOMR = 4003;

    // 越南 key
    // VN init
    public static final int VN_INIT = 5000;


    // VN initialize all SDK in Unity
    public static final int VN_INITSDK = 5001;

    // VN initialize oneSignal in Unity
    public static final int VN_INITSDKONESIGNAL = 5002;

    // VN initialize payment in Unity
    public static final int VN_PAYMENT = 5003;

    // VN initialize Payment native in Unity
    public static final int VN_PAYMENTNATIVE = 5004;

    // VN test 1
    public static final int VN_TEST1 = 5005;

    // VN test 2
    public static final int VN_TEST2 = 5006;

    // VN open Onesignal's dashboard
    public static final int VN_DASHBOARD = 5007;

    // VN save character information to OneSignal
    public static final int VN_SAVECHARACTER = 5008;

    // VN sign in Onesignal via messenger
    public static final int VN_GETMESSINGAME = 5009;

    // VN Tracking retention rate
    public static final int VN_TRACKING = 5010;


    // 越南 key
    // 是否登录
    public static final int VN_KEY_ISLOGINED = 5100;

    // session id
    public static final int VN_KEY_SESSIONID = 5101;


}
