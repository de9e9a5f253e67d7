/*
 * Collects shared constants in one interface: relative API paths and absolute page URLs,
 * preference keys, extra keys and action strings, request and result codes, statistics event
 * names, a map from numeric result codes to display messages, and two runtime annotations that
 * name a table on a type and a column and type on a field. Every field of an interface is
 * implicitly public, static and final. All String, int and float fields here are compile-time
 * constants, so their values are copied into each class that reads them, and a changed value
 * reaches a class only after that class is recompiled. NIM_CODES is the only field holding an
 * object whose contents can change after initialization.
 */
package com.elvavik.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

/**
 * Holds constants and annotation types only. Callers reach the members as CommonDefine.NAME, or
 * unqualified from a class that implements this interface.
 */
public interface CommonDefine {


    public static final String MI_INTERFACE_NAME = "Mi";
    /**
     * A format pattern, not a finished path: String.format(MI_API_MEMEBER, "42") gives
     * "members/42". This and the other relative paths here carry no scheme or host, so the caller
     * has to join each one to a base before sending a request.
     */
    public static final String MI_API_MEMEBER = "members/%s";
    public static final String MI_API_TAGS = "tags.json";
    public static final String MI_API_LOGIN = "members/login.json";
    public static final String MI_API_MSGS_GET_BY_MEMBER = "private_msgs/get_by_member.json";
    public static final String MI_API_SET_READED = "private_msgs/set_readed.json";
    public static final String MI_API_CONFIGURATIONS = "configurations.json";
    public static final String MI_API_REPORTS_MEMBER = "reports.json";
    /**
     * These two carry their own scheme and host, unlike the relative paths around them, so no base
     * is joined to them.
     */
    public static final String MI_API_DATA_STATISTICS = "http://stat.service.example/api/count";
    public static final String MI_API_DATA_STATISTICS_SET_KEY = "http://stat.service.example/api/set_count";
    public static final String MI_API_MEMBERS_CHECK = "members/check";
    public static final String MI_API_PAY_INFO = "https://api.service.example/v1/pays/detail";
    /**
     * Ends in a slash, so an id is concatenated rather than formatted in: "members/" + "42" gives
     * "members/42", the same path MI_API_MEMEBER produces through String.format.
     */
    public static final String MI_API_GET_MEMBER_INFO = "members/";
    public static final String MI_API_LOGIN_CAPTCHA = "members/login_get_captcha.json";

    /**
     * All H5 page URLs below share one scheme and host written out in full. A change of host has
     * to be made in each string separately, since none is built from a common base.
     */
    public static final String MI_H5_MEMBERS_MYINFO = "https://api.service.example/members/myinfo";
    public static final String MI_H5_MEMBERS_HOME = "https://api.service.example/members/home";
    public static final String MI_H5_MEMBERS_NEARBY = "https://api.service.example/members/neighbour";
    public static final String MI_H5_MEMBERS_SEARCH = "https://api.service.example/members/search";
    public static final String MI_H5_MESSAGE_MSG = "https://api.service.example/message/index";
    public static final String MI_H5_MEMBERS_ME = "https://api.service.example/members/me";
    public static final String MI_H5_MEMBERS_HELP = "https://api.service.example/members/help";
    public static final String MI_H5_MEMBERS_QA = "https://api.service.example/members/qa";
    public static final String MI_H5_MEMBERS_REGISTER = "https://api.service.example/members/register";
    public static final String MI_H5_MEMBERS_AGE = "https://api.service.example/members/age";
    public static final String MI_H5_PRODUCTS_VIPS = "https://api.service.example/products/vips";
    public static final String MI_H5_PRODUCTS_PRIVATE_MSGS = "https://api.service.example/products/private_msgs";
    public static final String MI_SECRETARY_MEMBER_ID = "3db47d4488709ef3a9703ca1d1bae9c5";
    /**
     * Holds only a host name, with no scheme or path, so it is not a loadable URL by itself the
     * way the entries above are.
     */
    public static final String MI_H5_99BILL = "www.99bill.com";
    public static final String MI_CUSTOM_SERVICE_URL = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2";

    /**
     * Preference keys name values already stored on devices. Changing a key's string does not move
     * the stored value, which stays under the old string and can no longer be read through the new
     * one.
     */
    public static final String PREF_KEY_APPLY_MIC = "apply_mic";
    public static final String PREF_KEY_IMEI = "imei";
    public static final String PREF_KEY_GETUI_CID = "getui_cid";
    public static final String PREF_KEY_GETUI_UPLOADED = "getui_cid_uploaded";
    /**
     * A prefix, not a complete key: appending a name such as "sayhi" yields the key
     * "action_count_sayhi", so one prefix yields a separate stored entry for each name appended.
     */
    public static final String PREF_KEY_ACTION_COUNT_PREFIX = "action_count_";
    public static final String PREF_KEY_TODAY = "today";
    public static final String PREF_KEY_REFRESH_TABME = "refresh_tabme";
    public static final String PREF_KEY_TAB_ME_UPLOAD = "tab_me_upload";
    public static final String PREF_KEY_TAB_ME_UPLOAD_SUCCESS = "tab_me_upload_success";
    public static final String PREF_KEY_AVATAR_STATUS = "avatar_status";
    public static final String PREF_KEY_REFRESH_ME_WEBVIEW = "refresh_me_webview";
    public static final String PREF_KEY_MYSELF_AVATAR_STATUS = "myself_avatar_status";
    public static final String PREF_KEY_UP_AVATAR_SUCCESS = "up_avatar_success";
    public static final String PREF_CLOSE_VIDEO_INVITE = "close_video_invite";
    /**
     * The stored string carries a suffix the field name lacks. Changing that suffix makes reads
     * start from an empty entry, because anything saved earlier remains under the previous string.
     */
    public static final String PREF_KEY_CITY_CHANNEL_BLACK = "is_city_channel_blackv10";
    /**
     * Written in camel case unlike the keys around it. Lookups match the exact string, so the
     * spelling and case have to stay as they are.
     */
    public static final String PREF_KEY_TEAM_UNREAD_COUNT = "TeamsUnread";
    public static final String PREF_KEY_MOMENT_ID = "moment_id";
    public static final String PREF_KEY_EXPREIENCE_CARD_DATE = "experience_card_date";
    public static final String PREF_KEY_TORTURE_QUESTION_DATE = "torture_question_date";
    public static final String PREF_KEY_SHOW_QUESTION_VALID_FREQUENCY = "show_question_valid_frequency";
    public static final String PREF_KEY_DUIDUIBUMP_UNREAD_CONVERSATION = "duiduibump_unread_conversation";

    public static final String RESPONESE_IMG_URL = "responese_img_url";

    /**
     * Each of these four holds a string equal to its own field name, as do
     * META_NAME_UMENG_CHANNEL, MI_API_KEY and MI_APP_STYLE below. The value is therefore a name to
     * look something up by, not a credential.
     */
    public static final String MI_WX_APP_ID = "MI_WX_APP_ID";
    public static final String MI_WX_APP_SECRET = "MI_WX_APP_SECRET";
    public static final String WX_PAY_APP_ID = "WX_PAY_APP_ID";
    public static final String WX_PAY_APP_SECRET = "WX_PAY_APP_SECRET";
    /**
     * A base with no trailing slash, so a path joined to it needs its own leading slash: WX_SNS +
     * "/x" ends in "/sns/x".
     */
    public static final String WX_SNS = "https://api.weixin.qq.com/sns";
    public static final String META_NAME_UMENG_CHANNEL = "UMENG_CHANNEL";
    public static final String MI_API_KEY = "MI_API_KEY";
    public static final String MI_APP_STYLE = "MI_APP_STYLE";
    public static final String MI_API_AGREEMENTS = "configurations/agreements.json";
    /**
     * Extra keys are matched by exact string. The code that writes an extra and the code that
     * reads it must use the same constant, or the reader finds nothing under its key.
     */
    public static final String INTENT_KEY_LOAD_JS = "load_js";
    public static final String INTENT_KEY_URL = "url";
    public static final String INTENT_KEY_LIVE_TIME = "live_time";
    public static final String INTENT_KEY_FEMALE_GUEST_BLIND_TIME = "female_guest_blind_time";
    public static final String INTENT_KEY_INVITE_MSG = "invite_msg";
    public static final String INTENT_ACTION_PAGE_FROM = "me_page";
    /**
     * From here the file mixes preference keys with other strings. The PREF_KEY_ prefix on the
     * field name, not position in the file, marks a stored key.
     */
    public static final String PREF_KEY_HAS_PUSH_MESSAGE = "has_push_message";
    public static final String PREF_KEY_KICKED_OUT_TIME = "kicked_out_time";
    public static final String PREF_KEY_MOMENT_UNREAD_COUNT = "moment_unread_count";
    public static final String PREF_KEY_TORTURE_QUESTION = "torture_question";
    public static final String PREF_KEY_VIDEO_INVITE_COUNT = "video_invite_count";
    public static final String PREF_KEY_VIDEO_INVITE_DATE = "video_invite_date";
    public static final String PREF_KEY_VIDEO_INVITE_RATE = "video_invite_rate";
    public static final String PREF_KEY_EXPREIENCE_CARD_COUNT = "experience_card_count";
    public static final String PREF_KEY_FEMALE_LIKE_MALE_TIMES = "female_like_times";
    public static final String PREF_KEY_FEMALE_SHOW_REMIND_COUNT = "female_show_remind_dialog";
    public static final String PREF_KEY_SHOWED_INVITE_POPUP = "showed_inivite_popup_dialog";
    /**
     * A stored key like its neighbours; the same rule applies: keep the string fixed once values
     * have been written under it.
     */
    public static final String PREF_KEY_MSG_SYNC_TIME = "msg_sync_time";
    public static final String PREF_KEY_NO_SHOW_REMIND_DIALOG = "no_show_remind_dialog";

    public static final String PREF_KEY_NETEASE_IM_NEED_LOGIN = "netease_im_need_login";
    public static final String PREF_KEY_LATEST_PRE_INSTALL_ADV_ID = "latest_pre_install_adv";
    public static final String PREF_KEY_REWARDS_IS_RECEIVED = "blind_date_duration_rewards_is_received";
    public static final String PREF_KEY_FILLED_IN_CODE = "filled_in_invite_code";
    public static final String PREF_KEY_NOTICE_ONE_TO_ONE = "notice_one_to_one";

    /**
     * Keys for stored flags and timestamps. What type is stored under each one is decided by the
     * code that writes it, not by anything declared here.
     */
    public static final String PREF_KEY_UPLOADED_INSTALL_LIST = "uploaded_install_list";
    public static final String PREF_KEY_UPLOAD_DIALOG_SHOW_TIME = "upload_dialog_show_time";
    public static final String PREF_KEY_SHOW_FLOAT_TIME = "show_float_time";
    public static final String PREF_KEY_CELLINFO_ADDRESS = "cellinfo_address";
    public static final String PREF_KEY_LIVE_ROOM = "live_room";
    public static final String PREF_KEY_LIVE_ROOMS_CACHE = "live_rooms_cache";
    public static final String PREF_KEY_NEW_OPEN_FRAGMENT = "new_open_fragment";
    public static final String PREF_KEY_HAS_SHOW_REWARD_GUIDE = "has_show_reward_guide";
    public static final String PREF_KEY_AUDIO_PLAYING = "audio_playing";
    public static final String PREF_KEY_MOMENT_FIRST = "moment_first";
    public static final String PREF_KEY_SHOW_SUITOR_LIMITED_DATE = "show_suitor_limited_date";
    public static final String PREF_KEY_SHOW_NEW_SUITOR_DATE = "show_new_suitor_date";
    public static final String PREF_KEY_VIDEO_THEME = "video_theme";
    public static final String IMG_LOAD_REFRASH = "img_refrash";
    /**
     * TEAM equals INTENT_KEY_TEAM and VIDEO_ROOM equals INTENT_KEY_VIDEO_ROOM. Where strings are
     * compared with equals, each pair behaves as one key.
     */
    public static final String TEAM = "team";
    public static final String VIDEO_ROOM = "video_room";
    public static final String PREF_KEY_REFRESH_CONVERSATION = "refresh_conversation";

    public static final String PREF_KEY_FIRST_INTO = "first_into";
    /**
     * Like the "v10" key above, the "_v2" suffix is part of the stored name. Changing it starts
     * from an empty entry rather than reusing the earlier one.
     */
    public static final String PREF_KEY_FIRST_CHECK_PERMISSION = "first_check_permission_v2";
    public static final String PREF_KEY_CONFIGURATION = "configuration";
    public static final String PREF_KEY_OUT_TRADE_NO = "out_trade_no";
    public static final String PREF_KEY_VOICE_PATH = "voice_path";

    /**
     * The field name carries H5, but the stored string is just "province". Any other key with the
     * string "province" would address the same entry.
     */
    public static final String PREF_KEY_H5_PROVINCE = "province";

    /**
     * Keys recording progress through sign-up and identity steps. Each one is a separate entry, so
     * clearing one leaves the others as they were.
     */
    public static final String PREF_KEY_FAST_LOGIN_OPENED = "fast_login_activity_opened";
    public static final String PREF_KEY_FINISH_BASE_INFOS = "finish_base_infos";
    public static final String PREF_KEY_FINISH_TAGS_INFOS = "finish_tags_infos";
    public static final String PREF_KEY_IS_SAVE_UNFINISH_IFNO = "is_save_unfinish_info";
    public static final String PREF_KEY_SAVE_ALIPAY_ID = "save_alipay_id";
    public static final String PREF_KEY_SAVE_ID_CARD_IMG_URI = "save_id_card_img_uri";
    public static final String PREF_KEY_SAVE_ID_CARD_NAME = "save_id_card_name";
    public static final String PREF_KEY_SAVE_ID_CARD_TEXT_ID = "save_id_card_text_id";
    public static final String PREF_KEY_SHOW_UPLOAD_AVATAR_AT_DETAIL = "show_upload_avatar_at_detail";
    public static final String PREF_KEY_SHOW_UPLOAD_PHOTO_DIALOG = "show_upload_photo_dialog";

    public static final String APP_PREF_FILE = "daltavia";
    /**
     * Starts with a slash, so it is appended to a directory path that has no trailing separator:
     * "/data/cache" + "/webcache" gives "/data/cache/webcache". Appending it to a path that
     * already ends in "/" produces a double slash.
     */
    public static final String APP_CACHE_DIRNAME = "/webcache";

    /**
     * Goes with TAB_VERSION_KEY. As an inlined constant, a new number takes effect only in classes
     * compiled after the change.
     */
    public static final int TAB_VERSION_VALUE = 132;
    public static final String TAB_VERSION_KEY = "versionCode";

    public static final String UPLOAD_IMG_TYPE = "upload_img_type";
    public static final String FOLLOW_MEMBER_TABLE_NAME = "followMember";

    /**
     * Keys for the signed-in user's stored details. Each is read and written separately, so
     * nothing here keeps them consistent with one another.
     */
    public static final String USER_TOKEN = "user_token";
    public static final String USER_ID = "user_id";
    public static final String USER_BUCKET = "user_bucket";
    public static final String USER_REGISTER_AT = "user_register_at";
    public static final String USER_FIRST_PAID_AT = "user_first_paid_at";
    public static final String SHOW_BIG_AVATAR = "show_big_avatar";
    public static final String USER_LOCATION = "user_location";
    public static final String EFFECTIVE_DIALOGUE_MEMBER_TABLE_NAME = "effectiveMember";
    /**
     * A float 6.0, read as width over height: a 1080-pixel-wide banner gives 1080 / 6.0 = 180.0.
     * The division happens in float, so the result has to be converted back to int for a pixel
     * size.
     */
    public static final float MI_BANNER_WIDTH_HEIGHT_RATE = 6.0f;


    /**
     * The four member extras are separate keys. A screen that needs all of them reads each one on
     * its own, and any extra not written is absent.
     */
    public static final String INTENT_KEY_MEMBER_ID = "member_id";
    public static final String INTENT_KEY_MEMBER_NAME = "member_name";
    public static final String INTENT_KEY_MEMBER_AVATAR = "member_avatar";
    public static final String INTENT_KEY_MEMBER_TYPE = "member_type";

    public static final String INTENT_KEY_ACTION_FROM = "action_from";
    /**
     * Same string as IntentField.CUPID, so either constant reads the same extra.
     */
    public static final String INTENT_KEY_CUPID = "cupid";
    public static final String INTENT_KEY_NOTIFY_FROM = "notify_from";
    public static final String INTENT_KEY_PUSH_MSG = "push_msg";
    public static final String INTENT_KEY_LOGIN_TYPE = "login_type";
    public static final String INTENT_KEY_CUPID_APPLY_INFO = "cupid_apply_info";
    public static final String INTENT_KEY_ENTERED_UPLOAD = "entered_upload";
    public static final String INTENT_KEY_VIDEO_ROOM_MODEL = "video_room_model";
    /**
     * Not the same string as IntentField.VIDEO_ROOM, which is "videoRoom". An extra written under
     * one of them is not found under the other.
     */
    public static final String INTENT_KEY_VIDEO_ROOM = "video_room";
    public static final String INTENT_KEY_CALL_STATUS = "call_status";
    /**
     * Likewise differs from IntentField.VIDEO_ROOM_MSG ("videoRoomMsg"). Writer and reader must
     * pick the same one of the two.
     */
    public static final String INTENT_KEY_VIDEO_ROOM_MSG = "video_room_msg";
    public static final String INTENT_KEY_VIDEO_TIME = "video_time";
    public static final String INTENT_KEY_TAB_INDEX = "tab_index";
    public static final String INTENT_KEY_AVALIABLE_CASH = "avaliable_cash";
    public static final String INTENT_KEY_CASH_PREVIEW = "cash_preview";
    /**
     * Also "page_from"-style values such as INTENT_ACTION_PAGE_FROM ("me_page") are plain strings.
     * A receiver tells them apart only by comparing with equals.
     */
    public static final String INTENT_KEY_PAGE_FROM = "page_from";
    public static final String INTENT_KEY_PRODUCT_ID = "product_id";
    public static final String INTENT_KEY_APP_TYPE = "app_type";
    public static final String INTENT_KEY_UPLOAD_AVATAR_FROM = "upload_avatar_from";
    public static final String INTENT_KEY_FAVOURABLE_COMMENT = "favourable_comment";
    public static final String INTENT_KEY_VIDEO_NAME = "video_name";
    public static final String INTENT_KEY_SELECT = "select";
    public static final String INTENT_KEY_OPERATE_OBJECT = "operate_object";
    public static final String INTENT_KEY_TEAM_ID = "team_id";
    public static final String INTENT_KEY_TEAM = "team";
    public static final String INTENT_KEY_TEAM_EDIT = "team_edit";
    public static final String INTENT_KEY_TEAM_LEAVE = "team_leave";

    /**
     * Action strings are compared as whole values. Two actions differ whenever their strings
     * differ, whatever their field names say.
     */
    public static final String INTENT_ACTION_SHOW_GETUI_PUSH = "show_getui_push";
    public static final String INTENT_ACTION_GETUI_PUSH_MSG = "getui_push_msg";
    public static final String INTENT_ACTION_SHOW_PAY_REUSLT = "show_pay_result";
    public static final String INTENT_ACTION_CHAT_VIDEO_INVITE = "chat_video_invite";
    public static final String INTENT_ACTION_PHONE_VALIDATE = "validate";
    public static final String INTENT_ACTION_PHONE_LOGIN = "login";
    public static final String INTENT_ACTION_VIDEO_INVITE = "video_invite";
    public static final String INTENT_ACTION_VIDEO_GROUP_CALL = "video_group_call";
    /**
     * "daltavia" is also APP_PREF_FILE; the two are used for different things and match only by
     * coincidence.
     */
    public static final String INTENT_ACTION_APP_TYPE = "daltavia";
    public static final String INTENT_ACTION_UPLOAD_AVATAR_FROM = "register";
    public static final String INTENT_ACTION_LIVE_GET_REWARD = "live_get_reward";
    public static final String INTENT_ACTION_RELOAD_TAB = "reload_tab";

    /**
     * Two distinct strings, so a receiver can branch on them with equals. Extras read back need
     * not be the same String instance, so == is not a reliable test.
     */
    public static final String INTENT_VALUE_TEAM_VIDEO_ROOM = "team_video_room";
    public static final String INTENT_VALUE_NORMAL_VIDEO_ROOM = "normal_video_room";

    /**
     * A stored key like the PREF_KEY_ entries above, kept stable for the same reason.
     */
    public static final String PREF_KEY_UNIQUE_ID = "unique_id";


    public static final String PREF_KEY_CURRENT_IS_MAIN_ACTIVITY = "current_is_main_activity";

    // NIM SDK result codes and their messages
    public static final HashMap<Integer, String> NIM_CODES = new HashMap<Integer, String>() {{
        // 200 maps to the success message. No key is put twice; if one were, the later put would
        // replace the earlier message.
        put(200, "操作成功");
        put(201, "客户端版本不对，需升级sdk");
        put(301, "被封禁");
        put(302, "用户名或密码错误");
        put(315, "IP限制");
        put(403, "非法操作或没有权限");
        put(404, "对象不存在");
        put(405, "参数长度过长");
        put(406, "对象只读");
        put(408, "客户端请求超时");
        put(413, "验证失败(短信服务)");
        put(414, "参数错误");
        put(415, "客户端网络问题");
        put(416, "频率控制");
        put(417, "重复操作");
        put(418, "通道不可用(短信服务)");
        put(419, "数量超过上限");
        put(422, "账号被禁用");
        put(431, "HTTP重复请求");
        put(500, "服务器内部错误");
        put(503, "服务器繁忙");
        put(508, "消息撤回时间超限");
        put(509, "无效协议");
        put(514, "服务不可用");
        put(998, "解包错误");
        put(999, "打包错误");

        // 801 to 810 cover group operations. 808 and 810 hold success messages, so a code from
        // this map is not an error just because it differs from 200.
        put(801, "群人数达到上限");
        put(802, "没有权限");
        put(803, "群不存在");
        put(804, "用户不在群");
        put(805, "群类型不匹配");
        put(806, "创建群数量达到限制");
        put(807, "群成员状态错误");
        put(808, "申请成功");
        put(809, "已经在群内");
        put(810, "邀请成功");

        // Codes for calls: 9102 and 9103 concern the channel and a call already answered
        // elsewhere, and 11001 means the other side is offline.
        put(9102, "通道失效");
        put(9103, "已经在他端对这个呼叫响应过了");
        put(11001, "通话不可达，对方离线状态");

        // 13001 to 13004 cover connection and chat-room states, including a blocked account and a
        // muted member.
        put(13001, "IM主连接状态异常");
        put(13002, "聊天室状态异常");
        put(13003, "账号在黑名单中,不允许进入聊天室");
        put(13004, "在禁言列表中,不允许发言");


        // Registration and account codes run from 10431 to 10438, plus 10441. 10439 and 10440 are
        // not present and return null.
        put(10431, "输入email不是邮箱");
        put(10432, "输入mobile不是手机号码");
        put(10433, "注册输入的两次密码不相同");
        put(10434, "企业不存在");
        put(10435, "登陆密码或账号不对");
        put(10436, "app不存在");
        put(10437, "email已注册");
        put(10438, "手机号已注册");
        put(10441, "app名字已经存在");

        // Put last, but HashMap iteration does not follow insertion order. Its position affects
        // neither lookups nor the order seen when iterating.
        put(1000, "登录过期，点击重试");
    }};

    /**
     * Members of an interface are implicitly public and static, so these are reached as
     * CommonDefine.IntentField.IMAGES and need no instance.
     */
    interface IntentField {
        String IMAGES = "images";
        String IMAGES_LIST = "imgList";
        String ADV = "adv";
        /**
         * The generic string "position" can clash with any other extra of that name placed on the
         * same object.
         */
        String IMAGES_POSITION = "position";
        String RECORD = "record";
        String APK_URL = "apk_url";
        String TITLE = "title";
        String CUPID = "cupid";
        String CUPID_ID = "cupid_id";

        /**
         * The video keys here are camel case, unlike the snake-case INTENT_KEY_ keys above. Mixing
         * the two sets loses the extra.
         */
        String VIDEO_ROOM = "videoRoom";
        String ROOM = "room";
        String VIDEO_CALL = "videoCall";
        String CALL_IN_TYPE = "callInType";
        String VIDEO_ROOM_MSG = "videoRoomMsg";

        /**
         * Screen and status-bar sizes travel as extras under these keys. Their numeric type is set
         * by whoever writes them.
         */
        String STATUSBAR_HEIGHT = "statusbar_height";
        String ID_CARD = "id_card";
        String VALIDATED_PHONE = "validated_phone";
        String SCREEN_WIDTH = "screen_width";
        String SCREEN_HEIGHT = "screen_height";
        String VIDEO_CALL_MODE = "videoCallMode";
        String INTENT_KEY_VIDEO_BLIND_DATA_REQUEST = "video_blind_data_request";
        String DUIDUI_BUMP = "duiduibump";
        String SUITOR = "suitor";
        /**
         * Starts with a slash so it can be appended to a directory path: "/cache" +
         * "/laughter.mp3" gives "/cache/laughter.mp3". Unlike the others here, it is not an extra
         * key.
         */
        String LAUGHTER_FILE_NAME = "/laughter.mp3";
        String QUESTION_BANK_ID = "question_bank_id";
        String URI = "uri";
    }

    /**
     * Action strings in dotted form. The last two use different package-style prefixes, so a
     * receiver that matches one string will not match the other.
     */
    interface IntentAction {
        String ACTION_UPLOAD_IMAGE = "action.upload.image";
        String ACTION_SEND_IMAGE_MSG = "action.send.image.msg";
        String ACTION_EDIT_MEMBER_BASIC = "edit.member.basic";
        String ACTION_EDIT_MEMBER_CONDITION = "edit.member.relationProposal";
        String ACTION_PHOTO_AUTH = "action.photo.auth";
        String ACTION_FROM_CHAT = "action.from.chat";
        String ACTION_FROM_DUIDUI_BUMP = "action.from.duiduibump";
        String ACTION_FE_LIKE_AND_JOIN = "action.female.like.male.join";
        String ACTION_DOWNLOAD_APK = "com.daltavia.download_apk";
        String ACTION_DOWNLOAD_ADV_APK = "com.elvavik.download_adv_apk";
    }

    /**
     * Durations in milliseconds. All four are int constant expressions evaluated at compile time.
     */
    interface TimeExtra {
        int ONE_SECOND = 1000;
        /**
         * Each unit is built from the one before: ONE_HOUR is 60 * 60 * 1000 = 3,600,000.
         */
        int ONE_MINUTE = 60 * ONE_SECOND;
        int ONE_HOUR = 60 * ONE_MINUTE;
        /**
         * ONE_DAY is 86,400,000. 25 * ONE_DAY would be 2,160,000,000, above Integer.MAX_VALUE
         * (2,147,483,647), so int arithmetic wraps to a negative number. Multiply as long instead,
         * as in 25L * ONE_DAY.
         */
        int ONE_DAY = 24 * ONE_HOUR;
    }


    interface RequestCode {
        /**
         * 0x01 is just 1. The codes in this interface (1, 200, 201, 202, 203, 300, 301) are all
         * distinct, so a handler can tell them apart in one switch.
         */
        int SelectProvinceDialogActivity = 0x01;
        int REQUEST_CODE_PERMISSION = 200;
        int REQUEST_CODE_PERMISSION_STORAGE = 202;
        int REQUEST_CODE_PERMISSION_LOCATION = 201;
        int REQUEST_CODE_PERMISSIONS = 203;
        int REQUEST_CODE_UPLOAD_IMAGE = 300;
        int REQUEST_CODE_TEAM_DETAIL = 301;
    }

    /**
     * 302 is not among RequestCode's values, so a handler comparing one int against both sets
     * cannot mistake it for a request code.
     */
    interface ResultCode {
        int RESULT_CODE_LEAVE_TEAM = 302;
    }

    interface StatAction {
        /**
         * The first group names pages. The entries after them join an action, an "@" and one of
         * these page names.
         */
        String ACTION_STAT_MEMBER_DETAIL = "member_detail_page";
        String ACTION_STAT_TAB_HOME = "tab_home_page";
        String ACTION_STAT_HELP = "help_page";
        String ACTION_STAT_TAB_NEARBY = "tab_nearby_page";
        String ACTION_STAT_TAB_SEARCH = "tab_search_page";
        String ACTION_STAT_TAB_MSG = "tab_msg_page";
        String ACTION_STAT_TAB_ME = "tab_me_page";
        String ACTION_STAT_PRODUCT_VIPS = "product_vips_page";
        String ACTION_STAT_PRODUCT_MSGS = "product_msgs_page";
        String ACTION_STAT_TAB_HOME_RECOMMEND = "tab_home_recommend_page";
        String ACTION_STAT_PAY_CALLBACK_PAGE = "pay_callback_page";

        /**
         * ACTION_STAT_1 ("sayhi@") followed by ACTION_STAT_TAB_NEARBY ("tab_nearby_page") gives
         * exactly ACTION_STAT_5. Entries ending in "@" have an empty page part. The numbers in the
         * field names skip values, so they carry no count or order.
         */
        String ACTION_STAT_1 = "sayhi@";
        String ACTION_STAT_5 = "sayhi@tab_nearby_page";
        String ACTION_STAT_31 = "click_contact_qq@";
        String ACTION_STAT_32 = "click_contact_qq@help_page";
        String ACTION_STAT_33 = "click_contact_qq@product_vips_page";
        String ACTION_STAT_34 = "click_contact_qq@product_msgs_page";
        String ACTION_STAT_38 = "ignore@";
        String ACTION_STAT_39 = "ignore@tab_nearby_page";
        String ACTION_STAT_77 = "click_banner@";
        String ACTION_STAT_78 = "click_banner@tab_home_page";
        String ACTION_STAT_82 = "click_avatar@member_detail_page";
        String ACTION_STAT_83 = "view_upload@member_detail_page";
        String ACTION_STAT_84 = "ignore_upload@member_detail_page";
        String ACTION_STAT_85 = "click_upload@member_detail_page";
        String ACTION_STAT_86 = "click_askfor_photo@member_detail_page";
        String ACTION_STAT_87 = "view_askfor_upload@member_detail_page";
        String ACTION_STAT_88 = "ignore_askfor_upload@member_detail_page";
        String ACTION_STAT_89 = "click_askfor_upload_ok@member_detail_page";

        /**
         * Each part after "@" here is the value of ACTION_STAT_MEMBER_DETAIL, so renaming that
         * page string would leave these events pointing at the old name.
         */
        String ACTION_STAT_94 = "click_vip@member_detail_page";
        String ACTION_STAT_95 = "click_to_report@member_detail_page";
        String ACTION_STAT_96 = "next_one@member_detail_page";
        String ACTION_STAT_97 = "click_photo@member_detail_page";

        /**
         * The parts after "@" match ACTION_STAT_PRODUCT_MSGS and ACTION_STAT_PRODUCT_VIPS. The
         * parts before it match ACTION_STAT_KEY_CREATE_ORDER for 111 and 112.
         */
        String ACTION_STAT_111 = "sure_pay_btn_click@product_msgs_page";
        String ACTION_STAT_112 = "sure_pay_btn_click@product_vips_page";
        String ACTION_STAT_113 = "reply_askfor_open_msg@member_detail_page";
        String ACTION_STAT_114 = "buy_product_btn_click@product_msgs_page";
        String ACTION_STAT_115 = "buy_product_btn_click@product_vips_page";
        String ACTION_STAT_116 = "click_buy_vip@member_detail_page";

        String ACTION_STAT_KEY_WEIXIN_INSTALL = "weixin_installed";
        /**
         * Its value is the action part of ACTION_STAT_111 and ACTION_STAT_112, so counting by this
         * string alone merges both pages.
         */
        String ACTION_STAT_KEY_CREATE_ORDER = "sure_pay_btn_click";
        String ACTION_STAT_KEY_UPLOAD_AVATAR = "upload_avatar";
        String ACTION_STAT_KEY_CLICK_NOTIFY = "click_notify";
        String ACTION_STAT_KEY_EFFECTIVE_DIALOGUE = "effective_dialogue";
        String ACTION_STAT_KEY_PHONE_VALIDATE = "phone_validate";
        String ACTION_STAT_KEY_VIEW_MEMBER = "view_member";
        String ACTION_STAT_KEY_NOTIFY = "receive_notify";
        String ACTION_STAT_KEY_ALIPAY_INSTALL = "alipay_installed";
        /**
         * The action part of ACTION_STAT_1 and ACTION_STAT_5.
         */
        String ACTION_STAT_KEY_SAYHI = "sayhi";
        String ACTION_STAT_KEY_RECEIVE_MSG = "receive_msg";
        String ACTION_STAT_KEY_READ_MSG = "read_msg";
        String ACTION_STAT_KEY_REPLY_MSG = "reply_msg";
        String ACTION_STAT_KEY_MEMBER_SHOWED = "member_showed";
        String ACTION_STAT_KEY_MEMBER_DETAIL_SHOWED = "member_detail_showed";
        /**
         * Format patterns: String.format(ACTION_STAT_KEY_MEMBER_SHOWED_F, "42") gives
         * "member_42_showed". The detail pattern gives "member_42_detail_showed" for the same
         * argument.
         */
        String ACTION_STAT_KEY_MEMBER_SHOWED_F = "member_%s_showed";
        String ACTION_STAT_KEY_MEMBER_DETAIL_SHOWED_F = "member_%s_detail_showed";
    }

    interface DaltaviaStatAction {
        /**
         * Event names as they are recorded. A report is filtered by these strings, so a changed
         * value splits one event into two names across builds.
         */
        String SHOW_DIALOG_NOT_ENOUGH = "show_dialog_not_enough";
        String CLICK_BUY_ROSE = "click_buy_rose";
        String CLICK_BUY_VIP = "click_buy_vip";
        String CLICK_BINDING_ALIPY = "click_binding_alipy";
        String PAGE_BINDING_ALIPY = "page_binding_alipy";
        String CLICK_COMMIT_APILY = "click_commit_alipy";
        String CLICK_CUPID_AVATAR = "click_cupid_avatar";
        String CLICK_ACCEPT_BUTTON = "click_accept_button";
        String CLICK_USE_ROSES_BUTTON = "click_use_roses_button";
        String CLICK_COPY_INVITE_CODE_BUTTON = "click_copy_invite_code_button";
        String CLICK_RECEIVE_REWARD_BUTTON = "click_receive_reward_button";
        String CLICK_SHARE_BUTTON = "click_share_button";
        String CLICK_REJECT_BUTTON = "click_reject_button";
        String CLICK_CANCEL_BUTTON = "click_cancel_button";
        String CLICK_DELETE = "click_delete";
        String CLICK_BILL_DETAIL = "click_bill_detail";
        String PAGE_BILL_DETAIL = "page_bill_detail";
        String CLICK_WITHDRAW = "click_widthdraw";
        String PAGE_WITHDRAW = "page_withdraw";
        String CLICK_WITHDRAW_DESC = "click_withdraw_desc";
        String PAGE_WITHDRAW_DESC = "page_withdraw_desc";
        String CLICK_WITHDRAW_HISTORY = "click_widthdraw_history";
        String CLICK_WITHDRAW_AGREEMENT = "click_withdraw_agreement";
        String PAGE_WITHDRAW_AGREEMENT = "page_withdraw_agreement";
        String CLICK_COMMIT_WITHDRAW = "click_commit_withdraw";
        String CLICK_BOTTOM_CHAT_INVITE_BUTTON = "click_bottom_chat_invite_button";
        String CLICK_TOP_CHAT_INVITE_BUTTON = "click_top_chat_invite_button";
        String CLICK_PLAY_SHORT_VIDEO = "click_play_short_video";
        String CLICK_PLAY_SHORT_VIDEO_SUCCESS = "click_play_short_video_success";
        String CLICK_VIDEO_STOP = "click_video_stop";
        String CLICK_VIDEO_AGREEMENT = "click_video_agreement";
        String CLICK_CUPID_PLAY_VIDEO = "click_cupid_play_video";
        String CLICK_VIDEO_SCORE_FEMALE = "click_video_score_female";
        String CLICK_VIDEO_SCORE_MALE = "click_video_score_male";
        String CLICK_EDIT_FEMALE_SCORE = "click_edit_female_score";
        String CLICK_EDIT_MALE_SCORE = "click_edit_male_score";
        String CLICK_ALL_CONTENT = "click_all_content";
        /**
         * PAGE_ entries name screens and CLICK_ entries name taps. Both are plain strings, and
         * nothing here ties a click to the page it happened on.
         */
        String PAGE_CUPID_LIST = "page_cupid_list";
        String PAGE_CUPID_DETAIL = "page_cupid_detail";
        String CLICK_CUPID_GO_BUY_ROSE = "click_cupid_go_buy_rose";
        String CLICK_CUPID_CANCEL_BUY_ROSE = "click_cupid_cancel_buy_rose";
        String CLICK_CUPID_CONFIRM_BUY_ROSE = "click_cupid_confirm_buy_rose";
        String CLICK_CUPID_CANCEL_EXIT_VIDEO = "click_cupid_cancel_exit_video";
        String CLICK_CUPID_CLOSE_VIDEO = "click_cupid_close_video";
        String CLICK_CUPID_CONFIRM_EXIT_VIDEO = "click_cupid_confirm_exit_video";
        String CLICK_CUPID_CLOSE_SCORE_DIALOG = "click_cupid_close_score_dialog";
        String CLICK_CUPID_CANCEL_VIDEO = "click_cupid_cancel_video";
        String CLICK_CUPID_VIDEO_INVITE = "click_cupid_video_invite";

        String CLICK_CUPID_VIDEO_CLOSE_CARAMA = "click_cupid_video_close_carama";
        String CLICK_CUPID_VIDEO_OPEN_CARAMA = "click_cupid_video_open_carama";
        String CLICK_CUPID_VIDEO_GOOD = "click_cupid_video_good";
        String CLICK_CUPID_VIDEO_BAD = "click_cupid_video_bad";
        String CLICK_ROSE_CONSUME_RECORD = "click_rose_consume_record";
        String PAGE_ROSE_CONSUME_RECORD = "page_rose_consume_record";
        String CLICK_VIDEO_REWARD_DETAIL = "click_video_reward_detail";
        String CLICK_TODAY_INCOME = "click_today_income";
        String CLICK_INCOME_DETAIL = "click_income_detail";
        String CLICK_WAITING_MONEY = "click_waiting_money";
        String CLICK_CLOSE = "click_close";
        String SHOW_DIALOG = "show_dialog";
        String CLICK_CONFIRM = "click_confirm";
        String SHOW_MSG = "show_msg";
        String CLICK_LIST_MEMBER_DETAIL = "click_list_member_detail";
        String CLICK_VIDEO_PLAY = "click_video_play";

        String PAGE_CUPID_VIDEO = "page_cupid_video";
        String CLICK_PAY_VIDEO = "click_pay_video";
        String PAGE_CUPID_VIDEO_INVITE = "page_cupid_video_invite";

        String CLICK_EMPTY_LIVE_CONFIRM = "click_empty_live_confirm";
        String PAGE_EMPTY_LIVE_DIALOG = "page_empty_live_dialog";

        String PAGE_GUEST_INFO = "page_guest_info";
        String CLICK_COMMIT_GUEST_INFO = "click_commit_guest_info";
        String CLICK_HANG_UP_VIDEO = "click_hang_up_video";
        String CLICK_FREE_CHAT = "click_free_chat";
        String CLICK_SHOW_GIFT = "click_show_gift";
        String CLICK_SEND_GIFT = "click_send_gift";
        String CLICK_SEND_GIFT_SUCCESS = "click_send_gift_success";
        String CLICK_LIKE = "click_like";
        String CLICK_DISLIKE = "click_dislike";
        String CLICK_INVITE_FREE_VIDEO = "click_invite_free_video";
        String CLICK_INVITE_PAY_VIDEO = "click_invite_pay_video";
        String CLICK_INVITE_FEMALE_VIDEO = "click_invite_female_video";
        String PAGE_RED_BAG_FIRST_REGISTER = "page_red_bag_first_register";
        String PAGE_RED_BAG_LIVE_VIDEO = "page_red_bag_live_video";
        String CLICK_OPEN_RED_BAG = "click_open_red_bag";
        /**
         * Ends in an underscore, as a prefix for a suffix. "click_chat_" + "x" records
         * "click_chat_x", so each suffix becomes its own event name.
         */
        String CLICK_CHAT = "click_chat_";
        String PAGE_RED_BAG_DETAIL = "page_red_bag_detail";
        String CLICK_SEND_GIFT_CHAT = "click_send_gift_chat";
        String PAGE_LIVE_LOVE_ROOM = "page_live_love_room";
        String PAGE_LIVE_VIDEO_CALL = "page_live_video_call";
        String CLICK_GROUP_CALL = "click_group_call";
        /**
         * ON_ entries mark outcomes rather than taps. Success, failure and timeout are three
         * separate names, so totals must add all three.
         */
        String ON_SHOW_DUIDUIBUMP = "on_show_duiduibump";
        String ON_ENTER_DUIDUIBUMP = "on_enter_duiduibump";
        String ON_CANCEL_WHILE_WAITING = "on_cancel_while_waiting";
        String CLICK_CANCEL_DUIDUIBUMP = "click_cancel_duiduibump";
        String ON_DUIDUIBUMP_SUCCESS = "on_duiduibump_success";
        String ON_DUIDUIBUMP_FAILD = "on_duiduibump_faild";
        String ON_DUIDUIBUMP_TIMEOUT = "on_duiduibump_timeout";
        String CLICK_CHANGE_OTHRES = "click_change_others";
        String CLICK_LOGIN = "click_login";
        String CLICK_WECHAT_REGISTER_SUCCESS = "click_wechat_register_success";
        String CLICK_WECHAT_AUTH_SUCCESS = "click_wechat_auth_success";
        String CLICK_WECHAT_LOGIN_SUCCESS = "click_wechat_login_success";

        /**
         * Plain names carry no page. Any page context has to be added by the caller, for example
         * by appending to the string.
         */
        String CLICK_APPLY_LIVE_MIC = "click_apply_live_mic";
        String CLICK_CANCEL = "click_cancel";
        String PAGE_SHARE_POPUP = "page_share_popup";
        String PAGE_SHARE_GET_REWARD = "page_share_get_reward";
        String CLICK_NEXT_MEMBER = "click_next_member";
        String PAGE_LIVE_VIDEO_PLAY = "page_live_video_play";
        String PAGE_LIVE_VIDEO_ROOM = "page_live_video_room";
        String PAGE_LIVE_LOVE = "page_live_love";
        String CLICK_CHECK_ONLINEE_STATUS = "click_check_online_status";

        String CLICK_ASKING_QUESTION = "click_asking_question";
        String FLOAT_VIEW = "float_view";
        String CLICK_AUTH_PICTURE = "click_auth_picture";

        String CLICK_AUTH_VIDEO = "click_auth_video";
        String CLICK_APPLY_CUPID = "click_apply_cupid";
        String CLICK_PACK_UP = "click_pack_up";
        String CLICK_ADD_TIME_USING_ROSES = "click_add_time_using_roses";
        String CLICK_ACCEPT_INVITE = "click_accept_invite";
        String CLICK_COMMIT_EDIT_INFO = "click_commit_edit_info";
        String SHOW_HINT = "show_hint";
        String CLICK_CONVERSATION_DETAIL = "click_conversation_detail";
        String CLICK_JOIN_CONVERSATION = "click_join_conversation";
        String CLICK_REMOVE_CONVERSATION = "click_remove_conversation";
        /**
         * The field name starts with PAGE_, but the value has no "page_" prefix. Searches must use
         * the stored string, not the field name.
         */
        String PAGE_CONVERSATIONS_DETAIL = "conversation_detail";
        String CLICK_REQUIRE_CAPTCHA = "click_require_captcha";
        String CLICK_SUITORS = "click_suitors";
        String CLICK_INVITE_FRIENDS = "click_invite_friends";
        String CLICK_ANSWER_QUESTION = "click_answer_question";
        String CLICK_CONTACT_CUSTOMER = "click_contact_customer";
        String CLICK_SHOW_REMOVE_DIALOG = "click_show_remove_dialog";
        String CLICK_SMASH_BAD_EGGS_SUCCESS = "click_smash_bad_eggs_success";
        String CLICK_CHECK_ANSWERS = "click_check_answers";
        String CLICK_INFO_BASE = "click_info_base";
        String CLICK_INFO_TAG = "click_info_tag";
        String CLICK_TEAM_ACTIVE_MEMBER = "click_team_active_member";
        String CLICK_TEAM_ACTIVE_MORE = "click_team_active_more";
        String PAGE_TEAM_ACTIVE_MEMBER = "page_team_active_member";
        String PAGE_TEAM_CONVERSATIONS = "page_team_conversations";
        String CLICK_JOIN_TEAM = "click_join_team";
        String CLICK_REJECT_TEAM = "click_reject_team";
        String CLICK_SEE_TEAM_MEMBER = "click_see_team_member";
        String CLICK_TEAM_AT = "click_team_at";
        String PAGE_TEAM_MEMBERS = "page_team_members";
        String CLICK_SEE_ALL_TEAM_MEMBER = "click_see_all_team_member";
        String CLICK_JOIN_VIDEO_INVITE = "click_join_video_invite";
        String CLICK_REJECT_VIDEO_INVITE = "click_reject_video_invite";
        String CLICK_EXIT_VIDEO_ROOM = "click_exit_video_room";
        String CLICK_LEAVE_TEAM = "click_leave_team";
        String CLICK_RELEASE_TEAM = "click_release_team";
        String CLICK_EDIT_TEAM_INFO = "click_edit_team_info";
        String PAGE_TEAM_DETAIL = "page_team_detail";
        String PAGE_TEAM_CREAT = "page_team_creat";
        String PAGE_TEAM_SEARCH = "page_team_search";
        String CLICK_TEAM_MANAGE_MEMBERS = "click_team_manager_members";
        String CLICK_TEAM_SEE_DETAIL = "click_team_see_detail";
        String CLICK_TEAM_REMOVE = "click_team_remove";
        String CLICK_TEAM_CANCEL_GAG = "click_team_cancel_gag";
        String CLICK_TEAM_GAG = "click_team_gag";
        String CLICK_TEAM_SET_MANAGER = "click_team_set_manager";
        String CLICK_TEAM_CANCEL_MANAGER = "click_team_cancel_manager";
        /**
         * The single-rose click and its _success name are separate events. The first counts taps
         * and the second counts completed sends.
         */
        String CLICK_SEND_SINGLE_ROSE = "click_send_single_rose";
        String CLICK_SEND_SINGLE_ROSE_SUCCESS = "click_send_single_rose_success";
        String CLICK_TEAM_INVITE_VIDEO = "click_team_invite_video";
        String CLICK_TEAM_KETWORD = "click_team_keyword";
        String CLICK_TEAM_MEMBER_AVATAR = "click_team_member_avatar";
        String CLICK_TEAM_REMOVE_AND_REPORT = "click_team_remove_and_report";
        String CLICK_TEAM_CREAT = "click_team_creat";
        String CLICK_TEAM_SEND_GIFT = "click_team_send_gift";
        String PAGE_INPUT_INVITE_CODE = "page_input_invite_code";
        String PAGE_JOIN_TEAM_VIDEO = "page_join_team_video";
        String PAGE_RECOMMEND_TEAM = "page_recommend_team";
        String PAGE_PARISE_EACH_OTHER = "page_praise_each_other";
        String PAGE_MY_INVITE_CODE = "page_my_invite_code";
        /**
         * These names have no page prefix or suffix, so the same string recorded from different
         * screens is counted together.
         */
        String CLICK_QUEUE_ITEM = "click_queue_item";
        String PAGE_VIDEO_LIVE_ROOM = "page_video_live_room";
        String PAGE_MOMENT = "page_moment";
        String PAGE_VIDEO_LIVE_CALL = "page_video_live_call";
        String CLICK_INTO_ROOM = "click_into_room";
        String CLICK_MAIN_RED_BAG = "click_main_red_bag";
        String CLICK_CHAT_MSG = "click_chat_msg";
        String CLICK_BIND = "click_bind";
        String CLICK_PHONE_LOGIN = "click_phone_login";
        String PAGE_MAIN = "com/daltavia/utils/main";
        String PAGE_GUIDE = "page_guide";
        String PAGE_LOGIN = "login";
        String PAGE_MINE = "mine";
        String PAGE_FEMALE_HOME = "female_home";
        String PAGE_FEMALE_HOME_FAV = "female_home_fav";
        String PAGE_FEMALE_HOME_FOLLOW = "female_home_follow";
        String PAGE_NEW_FEMALE_HOME = "new_female_home";
        String PAGE_DUIDUIBUMP_WAITING = "duiduibump_waiting";
        String PAGE_DUIDUIBUMP = "duiduibumps";
        /**
         * Like CLICK_CHAT, SHOW_COMPLETE_MSG, ON_SHOW_MEMBER and CLICK_COMPLETE, this ends in an
         * underscore and serves as a prefix that a suffix completes.
         */
        String SHOW_COMPLATE_DIALOG = "show_complete_dialog_";
        String SHOW_COMPLETE_MSG = "show_complete_msg_";
        String ON_FINISH_QUESTIONS = "on_finish_questions";
        /**
         * Short OPTION_ values such as "camera" or "age" are generic. They stay unambiguous only
         * alongside an event name that gives their context.
         */
        String OPTION_CAMERA = "camera";
        String OPTION_MEMBER_CONDITION = "member_condition";
        String OPTION_TAGS = "tags";
        String OPTION_AVATAR = "avatar";
        String OPTION_ALBUM = "album";
        String OPTION_INFO = "info";
        String OPTION_MARRIGE = "marriage";
        String OPTION_AGE = "age";
        String OPTION_HEIGHT = "height";
        String OPTION_EDUCATION = "education";
        String OPTION_LOCATION = "location";
        String OPTION_PROFESSION = "profession";
        String OPTION_SALARY = "salary";
        String OPTION_NICKNAME = "nickname";
        String PAGE_PAY_RESULT = "pay_result";
        String SHOW_FOLLOW = "show_follow";
        String CLICK_FOLLOW = "click_follow";
        String CLICK_UN_PRAISE = "click_un_praise";
        String PAGE_APPLY_CUPID = "page_apply_cupid";
        String CLICK_NOTIFICATIONS = "click_notifications";
        String CLICK_MSG = "click_msg";
        String CLICK_SMASH_EGGS_NO_ROSES = "click_smash_eggs_no_roses";
        String OPTION_PHONE = "phone";
        String OPTION_VIDEO_AUTH = "video_auth";
        String OPTION_PHOTO_AUTH = "photo_auth";
        String OPTION_CANCEL = "cancel";
        /**
         * Page names here ("vip", "rose", "paymethods") are bare words without a "page_" prefix.
         * Filters have to match them exactly.
         */
        String CLICK_PRODUCT = "click_product";
        String PAGE_VIP = "vip";
        String PAGE_FATE = "fate";
        String PAGE_ROSE = "rose";
        String PAGE_PAYMETHODS = "paymethods";
        String PAGE_SUITOR = "suitor_activity";
        String PAGE_FIRST_MAIN = "page_first_main";
        String PAGE_WALLET = "page_wallet";
        String PAGE_CHAT_VIDEO_INVITE = "page_chat_video_invite";
        String PAGE_BASIC_INFO = "basic_info";
        String PAGE_BIND_PHONE = "bind_phone";
        /**
         * Refresh and load-next are separate names, so a first load and a later page can be
         * counted apart.
         */
        String ON_REFRESH = "on_refresh";
        String ON_LOAD_NEXT = "on_load_next";

        String RECEIVE_INVITE = "receive_invite";

        String ON_EMPTY_DATA = "on_empty_data";

        String ON_ASK_QUESTIONS = "on_ask_questions";

        String CLICK_LAUGHTER = "click_laughter";
        String ON_REICEVE_PUSH = "on_receive_push";

        String CLICK_ANSWER_DUIDUIBUMP = "click_answer_duiduibump";
        String CLICK_PRAISE = "click_praise";

        String CLICK_SAVE = "click_save";

        String CLICK_RELATION_PROPOSAL = "click_relation_proposal";

        /**
         * Another prefix ending in an underscore; the appended part decides the final event name.
         */
        String ON_SHOW_MEMBER = "on_show_member_";
        String ON_ENTER_CONVERSATION = "on_enter_conversation";

        String ON_ENTER_INFO_FAILD = "on_enter_info_faild";

        String FIRST_LOGIN = "first_login";

        String CLICK_EDIT_MALE_INFO = "click_edit_male_info";
        String CLICK_EDIT_FEMALE_INFO = "click_edit_female_info";

        /**
         * The no-roses variant is a separate name from CLICK_ACCEPT_INVITE, so an accept blocked
         * for lack of roses is counted apart from a normal one.
         */
        String CLICK_ACCEPT_INVITE_NO_ROSES = "click_accept_invite_no_roses";
        String CLICK_ACCEPT_VIDEO_INVITE = "click_accept_video_invite";
        String CLICK_APPLY_VIDEO = "click_apply_video";
        String CLICK_CLOSE_VIDEO_INVITE = "click_close_video_invite";
        String CLICK_COMPLETE = "click_complete_";
        String CLICK_DUIDUIBUMP = "click_duiduibump";
        String CLICK_MEMBER_DETAIL = "click_member_detail";
        String CLICK_MORE = "click_more";
        String CLICK_PAY = "click_pay";
        String CLICK_PHONE_LOGIN_SUCCESS = "click_phone_login_success";
        String CLICK_PHONE_REGISTER_SUCCESS = "click_phone_register_success";
        String CLICK_PHONE_VALIDATE = "click_phone_validate";
        String CLICK_PHOTOS = "click_photos";
        String CLICK_SEND_MESSAGE = "click_send_message";
        String CLICK_SEND_MSG = "click_send_msg";
        String CLICK_SEND_QUESTIOND = "click_send_question";
        /**
         * CLICK_UPLOAD_AVATAR and CLICK_UPLOAD_AVATAT hold the same string, so events recorded
         * through either field count as one.
         */
        String CLICK_UPLOAD_AVATAR = "click_upload_avatar";
        String CLICK_UPLOAD_AVATAT = "click_upload_avatar";
        /**
         * Holds "click_upload_picture", which differs from CLICK_UPLOAD_PHOTOS'
         * "click_upload_photos", so the two are separate events.
         */
        String CLICK_UPLOAD_PHOTO = "click_upload_picture";
        String CLICK_UPLOAD_PHOTOS = "click_upload_photos";
        String CLICK_UPLOAD_VIDEO = "click_uopload_video";
        String CLICK_WECHAT = "click_wechat";
        String CLICK_WECHAT_BUY_VIP = "click_wechat_buy_vip";
        String CLICK_WX_CIRCLE_MENU = "click_wx_circle_menu";
        String CLICK_WX_FRIEND_MENU = "click_wx_friend_menu";

        /**
         * More page names, some with a "page_" prefix and some without. Match each by its exact
         * string.
         */
        String PAGE_AUTH = "page_auth";
        String PAGE_BASIC_INFO_REGISTER = "basic_info_register";
        String PAGE_CONVERSATIONS = "conversations";
        String PAGE_CUPID_EDIT_INFO = "page_cupid_edit_info";
        String PAGE_CUPID_RING = "page_cupid_ring";
        String PAGE_DUIDUIBUMP_REQUEST = "duiduibump_request";
        String PAGE_INFO_TAGS = "info_tags";
        String PAGE_MEMBER_DETAIL = "member_detail";
        String PAGE_QUESTIONS = "questions";
        String PAGE_RECOMMENDS = "recommends";
        String PAGE_TEAM_INVITE = "page_team_invite";
        /**
         * Same string as StatAction.ACTION_STAT_KEY_UPLOAD_AVATAR, so events from either constant
         * carry one name.
         */
        String PAGE_UPLOAD_AVATAR = "upload_avatar";

        /**
         * Nested inside DaltaviaStatAction, so it is reached as
         * CommonDefine.DaltaviaStatAction.Member.MATCH.
         */
        interface Member {
            String FOLLWER = "follower";
            String MATCH = "match";
            String FREECHAT = "freechat";
        }
    }

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public static @interface Property {

        /**
         * Has no default, so every use must supply column. type() below is required the same way;
         * omitting either is a compile error.
         */
        public String column();

        public String type();
    }

    /**
     * The TYPE target allows it on classes, interfaces, enums and annotation types. RUNTIME
     * retention makes it visible to reflection.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public static @interface Persistent {

        /**
         * Required, since no default is given. cls.getAnnotation(Persistent.class) returns null
         * for a class without the annotation, so readers must handle that case.
         */
        public String table();
    }
}
