/*
 * Defines the int type codes for account-area events, plus a base event that records one of them
 * through ActionEvent.setEventType. Subclasses such as CheckInEvent pass their code to the
 * constructor and then set the inherited isOk and message fields and any payload of their own, so
 * the code is what tells one result from another. The codes cover 3003 to 3106 with no gaps and no
 * number used twice; FeedBackEvent's 9003 lies outside this range.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.common.event.ActionEvent;

public class AccountEvent extends ActionEvent {

    /**
     * Declared first but numbered 3048, between ACCOUNT_EVENT_SUB_MIT_DATA_FINISH (3047) and
     * ACCOUNT_EVENT_UPLOAD_USER_PORT_FINISH (3049), so source order is not numeric order; check
     * the whole list before choosing a new number, to keep the codes unique.
     */
    public static final int ACCOUNT_EVENT_GET_MADELS_COUNT_FINISH = 3048;

    /**
     * The CLIENT_EVENT_ and ACCOUNT_EVENT_ prefixes are interleaved across the range and make no
     * difference to the value or to how the constructor treats it, since only the int is stored.
     * Codes 3003 to 3016 come in outcome pairs on consecutive numbers, starting with this
     * exists/not-exists pair.
     */
    public static final int CLIENT_EVENT_USER_EXISTS = 3003;
    public static final int CLIENT_EVENT_USER_NOT_EXISTS = 3004;
    public static final int CLIENT_EVENT_CHECK_USER_INFO_EXISTS = 3005;
    public static final int CLIENT_EVENT_CHECK_USER_INFO_NOT_EXISTS = 3006;
    public static final int CLIENT_EVENT_PASS_RESET_SUCCESS = 3007;
    public static final int CLIENT_EVENT_PASS_RESET_FAIL = 3008;
    public static final int CLIENT_EVENT_UPDATE_USER_PASSWORD_SUCCESS = 3009;
    public static final int CLIENT_EVENT_UPDATE_USER_PASSWORD_FAIL = 3010;
    /**
     * Used by CheckUserInfoSuccessEvent, whose constructor sets only this type and leaves isOk and
     * message untouched.
     */
    public static final int CLIENT_EVENT_CHECK_USER_INFO_SUCCESS = 3011;
    public static final int CLIENT_EVENT_CHECK_USER_INFO_FAIL = 3012;
    public static final int CLIENT_EVENT_GET_USER_INFO_SUCCESS = 3013;
    public static final int CLIENT_EVENT_GET_USER_INFO_FAIL = 3014;
    public static final int CLIENT_EVENT_SAVE_USER_INFO_SUCCESS = 3015;
    public static final int CLIENT_EVENT_SAVE_USER_INFO_FAIL = 3016;
    /**
     * From here on, most names end in FINISH and have no failure twin; the subclasses shown that
     * use such codes report the outcome through isOk instead.
     */
    public static final int CLIENT_EVENT_UPDATE_MOBILENO_SUCCESS = 3017;
    public static final int CLIENT_EVENT_SIGN_IN_FINISH = 3018;
    public static final int CLIENT_EVENT_SIGN_IN_QUERY_FINISH = 3019;
    public static final int CLIENT_EVENT_MAS_LOGIN_FINISH = 3020;
    public static final int CLIENT_EVENT_VISIT_UPLOAD_FILE = 3021;
    public static final int CLIENT_EVENT_GET_SALECOUNT_FINISH = 3022;
    public static final int CLIENT_EVENT_GET_POINT_INFO_FINISH = 3023;
    public static final int CLIENT_EVENT_recordPosition_FINISH = 3024;
    public static final int CLIENT_EVENT_OCR_FINISH = 3025;
    public static final int CLIENT_EVENT_QUERY_POLICY_CARD_FINISH = 3026;
    public static final int CLIENT_EVENT_QUERY_TAX_STATEMENT_FINISH = 3027;
    public static final int CLIENT_EVENT_VALID_COMMISION_FINISH = 3028;
    public static final int CLIENT_EVENT_GET_BANNER_TEMPLATE_FINISH = 3029;
    public static final int CLIENT_EVENT_SEND_SMS_FINISH = 3030;
    public static final int CLIENT_EVENT_CHECK_SMS_CODE_FINISH = 3031;
    public static final int CLIENT_EVENT_GET_CLIENT_NO_FINISH = 3032;
    public static final int CLIENT_EVENT_GET_SESSION_ID_FINISH = 3033;
    public static final int CLIENT_EVENT_SEND_MESSAGE_ID_FINISH = 3034;
    public static final int CLIENT_EVENT_QUERY_SALES_FIRST_FINISH = 3035;
    public static final int CLIENT_EVENT_DIS_LINK_FINISH = 3036;
    public static final int CLIENT_EVENT_GET_TWO_BRANCH_FINISH = 3037;
    public static final int CLIENT_EVENT_SELECT_FRAMENT_FINISH = 3038;
    public static final int CLIENT_EVENT_GET_HEALTHY_GO_INFO_FINISH = 3039;
    public static final int CLIENT_EVENT_QUERY_BANCH_LEVEL_FINISH = 3040;
    public static final int CLIENT_EVENT_GET_CONTINUE_POLICY_FINISH = 3041;
    public static final int CLIENT_EVENT_GET_POLICY_NUM_FINISH = 3042;
    public static final int CLIENT_EVENT_PAGE_SWTICH_FINISH = 3043;
    public static final int CLIENT_EVENT_NEI_QING_INFO_FINISH = 3044;
    public static final int CLIENT_EVENT_TELEVISE_LIVE_FINISH = 3045;
    public static final int ACCOUNT_EVENT_GET_PDF_FILE_FINISH = 3046;
    public static final int ACCOUNT_EVENT_SUB_MIT_DATA_FINISH = 3047;
    public static final int ACCOUNT_EVENT_UPLOAD_USER_PORT_FINISH = 3049;
    public static final int CLIENT_EVENT_GET_OUTSIDER_INFO_FINISH = 3050;//获取界外人员信息
    public static final int CLIENT_EVENT_GET_HOMEPAGE_INFO_FINISH = 3051;//获取首页信息
    public static final int CLIENT_EVENT_GET_MY_INFO_FINISH = 3052;//我的
    public static final int CLIENT_EVENT_SUBSCRIBE_LIVE_FINISH = 3053;//预约直播
    public static final int CLIENT_EVENT_SEND_POINT_WATCH_LIVE_FINISH = 3054;//发消息，点
    public static final int CLIENT_EVENT_IS_VALID_RECRUIT_FINISH = 3055;//查询是否为有效增员
    public static final int CLIENT_EVENT_QUERY_TRAIN_MESSAG_HOME_FINISH = 3056;
    public static final int CLIENT_EVENT_QUERY_TRAIN_MESSAG_MORE_FINISH = 3057;
    /**
     * Used by CheckInEvent.
     */
    public static final int CLIENT_EVENT_CHECK_IN_FINISH = 3058;//考勤签到
    public static final int CLIENT_EVENT_GET_TRAIN_BY_ID_FINISH = 3059;//课程信息
    public static final int CLIENT_EVENT_GET_RECRUIT_INFO_FINISH = 3060;
    public static final int CLIENT_EVENT_UPDATE_MESSAGE_STATUS_FINISH = 3061;
    /**
     * Used by AppAttendanceRecordingEvent, which adds a Checking payload; the next code,
     * CLIENT_EVENT_APP_CHECK_FINISH, is used by AppAttendancePunchEvent, which adds a timp string.
     */
    public static final int CLIENT_EVENT_APP_RECORDING_FINISH = 3062;//拍照
    public static final int CLIENT_EVENT_APP_CHECK_FINISH = 3063;//检查
    public static final int CLIENT_EVENT_GTE_REC_FINISH = 3064;//信息
    public static final int CLIENT_EVENT_uploadFileTTMS = 3065;//上传图片
    public static final int CLIENT_EVENT_publishPersonalShow = 3066;
    public static final int CLIENT_EVENT_selectPopularityList = 3067;//人气榜
    public static final int CLIENT_EVENT_queryLikeRanking = 3068;
    public static final int CLIENT_EVENT_likeTrainee = 3069;
    public static final int CLIENT_EVENT_queryPersonalShow = 3070;

    public static final int ACCOUNT_EVENT_isAbleToChallenge = 3071;//判断是否有资格
    public static final int ACCOUNT_EVENT_searchPkRival = 3072;//随机匹配
    public static final int ACCOUNT_EVENT_getPkSubject = 3073;//获取考题
    public static final int ACCOUNT_EVENT_saveChallengeResult = 3074;//保存答案
    public static final int ACCOUNT_EVENT_getPersonalPkRanking = 3075;//个人排名
    public static final int ACCOUNT_EVENT_getClassPkRanking = 3076;//组内排名
    public static final int ACCOUNT_EVENT_getHistoricalRecord = 3077;//历史记录
    public static final int ACCOUNT_EVENT_getPkMessage = 3078;//pk消息
    public static final int ACCOUNT_EVENT_updateCadetStyle = 3079;//修改学员风采
    public static final int ACCOUNT_EVENT_queryPersonalCadetStyle = 3080;//查看学员风采
    public static final int ACCOUNT_EVENT_shareScan = 3081;//分享成功
    public static final int ACCOUNT_EVENT_OCR_RESULT = 3082;//ocr成功
    public static final int CLIENT_EVENT_STATIC_FINISH = 3083;
    public static final int CLIENT_EVENT_Get_live_FINISH = 3084;
    /**
     * Used by CheckConsultanAuthEvent, which carries no payload beyond isOk and message.
     */
    public static final int CLIENT_EVENT_CHECK_CONSULTAN_FINISH = 3085;
    public static final int CLIENT_EVENT_QUERY_CONSULTAN_FINISH = 3086;//我的销售易
    public static final int ACCOUNT_EVENT_UPDATE_USER_INFO_RESULT = 3087;
    public static final int ACCOUNT_EVENT_QUERY_ENCOURAGE_RESULT = 3088;
    public static final int ACCOUNT_EVENT_QUERY_TRAINING_LIST_RESULT = 3089;
    public static final int ACCOUNT_EVENT_QUERY_TRAINING_MESSAGE_RESULT = 3090;
    public static final int ACCOUNT_EVENT_GET_JX_WALK_RESULT = 3091;
    public static final int ACCOUNT_EVENT_GET_INSIDER_INFO_RESULT = 3092;
    public static final int ACCOUNT_EVENT_getMicroInsuranceCount = 3093;
    public static final int ACCOUNT_EVENT_getCartItemInfoByItemId = 3094;
    /**
     * Used by CheckPayTimeEvent, which also returns the orderId and source it was built with.
     */
    public static final int ACCOUNT_EVENT_CHECK_PAY_TIME = 3095;

    public static final int ACCOUNT_EVENT_GET_SPEC_PERMISS = 3096;

    public static final int ACCOUNT_EVENT_QUERY_DHP_DIALOG_CONFIG = 3097;

    public static final int ACCOUNT_EVENT_RECORD_LOG_INFO_FINISH = 3098;
    public static final int ACCOUNT_EVENT_QUERY_LIVE_INFO_FINISH = 3099;//直播信息

    public static final int ACCOUNT_EVENT_hasJoinLottery = 3100;
    public static final int ACCOUNT_EVENT_GET_innovation = 3101;
    public static final int ACCOUNT_EVENT_GET_getVisitType = 3102;
    public static final int ACCOUNT_EVENT_GET_queryProblemVisit = 3103;
    public static final int ACCOUNT_EVENT_GET_submitPaperVisit = 3104;//订心考试总结提交
    public static final int ACCOUNT_EVENT_saveLiveTrainee = 3105;//签到
    /**
     * Highest code in use; the next unused number is 3107, and reusing any lower number would give
     * two events the same type value.
     */
    public static final int ACCOUNT_EVENT_GET_POLICY_CAN_VISITSTATUS_FINISH = 3106;

    /**
     * Stores only the type; an AccountEvent built directly gets no isOk or message from here, so
     * code that creates one for a result must set those fields itself or use a subclass that does.
     */
    public AccountEvent(int eventType){
        setEventType(eventType);
    }
}
