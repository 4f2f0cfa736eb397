/*
 * Sends the account module's requests to the server. Each public method builds a fresh response
 * handler and a request object from its arguments, serializes the request with that class's static
 * getJson using the stored Context, and passes the JSON, the handler and a target address to the
 * inherited httpPostSendMsg. The methods return nothing, so a result can reach callers only
 * through the handler. Most handlers are built around the shared ActionEventListener; a few take
 * the Context instead, and one takes nothing. The instance holds only those two references, set
 * once in the constructor, and keeps nothing between calls, so the methods can be called in any
 * order and each call makes a new handler and request.
 */
package com.lorvirel.app.main.account.op;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.UserBehavior;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.report.RecordPositionHandler;
import com.lorvirel.app.common.report.RecordPositionReqInfo;
import com.lorvirel.app.common.userbehavior.UserBehaviorHandler;
import com.lorvirel.app.common.userbehavior.UserBehaviorReqInfo;
import com.lorvirel.app.location.LocationBean;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.handler.AddCheckInByLocationHandler;
import com.lorvirel.app.main.account.handler.AddLiveRecordHandler;
import com.lorvirel.app.main.account.handler.AppAttendancePunchHandler;
import com.lorvirel.app.main.account.handler.AppAttendanceRecordingHandler;
import com.lorvirel.app.main.account.handler.CheckConsultanAuthHandler;
import com.lorvirel.app.main.account.handler.CheckInHandler;
import com.lorvirel.app.main.account.handler.CheckUserExistsHandler;
import com.lorvirel.app.main.account.handler.CheckUserInfoExistsHandler;
import com.lorvirel.app.main.account.handler.CheckUserInfoHandler;
import com.lorvirel.app.main.account.handler.GetBannerTemplateHandler;
import com.lorvirel.app.main.account.handler.GetContinuePolicysNumHandler;
import com.lorvirel.app.main.account.handler.GetHealthyGoInfoHandler;
import com.lorvirel.app.main.account.handler.GetHomePageInfoHandler;
import com.lorvirel.app.main.account.handler.GetInsiderInfoHandler;
import com.lorvirel.app.main.account.handler.GetJxWalkStatusHandler;
import com.lorvirel.app.main.account.handler.GetLiveInfosHandler;
import com.lorvirel.app.main.account.handler.GetLiveLinkUserHandler;
import com.lorvirel.app.main.account.handler.GetMyInfoHandler;
import com.lorvirel.app.main.account.handler.GetOutsiderInfoHandler;
import com.lorvirel.app.main.account.handler.GetPointInfoHandler;
import com.lorvirel.app.main.account.handler.GetPolicyNumHandler;
import com.lorvirel.app.main.account.handler.GetRecAndTrainNameHandler;
import com.lorvirel.app.main.account.handler.GetRecruitInfoHandler;
import com.lorvirel.app.main.account.handler.GetSaleCountHandler;
import com.lorvirel.app.main.account.handler.GetSpecialPermissionsHandler;
import com.lorvirel.app.main.account.handler.GetTrainByIdHandler;
import com.lorvirel.app.main.account.handler.GetTrainingByTraineeEmpNoHandler;
import com.lorvirel.app.main.account.handler.GetTwoBranchCodeHandler;
import com.lorvirel.app.main.account.handler.GetUserMadelsHandler;
import com.lorvirel.app.main.account.handler.HasJoinLotteryHandler;
import com.lorvirel.app.main.account.handler.HealthyGoFunctionHandler;
import com.lorvirel.app.main.account.handler.InsertTestHandler;
import com.lorvirel.app.main.account.handler.IsValidRecruitHandler;
import com.lorvirel.app.main.account.handler.MasGetLoginInfoHandler;
import com.lorvirel.app.main.account.handler.MicroMedicineLogHandle;
import com.lorvirel.app.main.account.handler.PageSwtichHandler;
import com.lorvirel.app.main.account.handler.QueryBranchLevelHandler;
import com.lorvirel.app.main.account.handler.QueryCheckInRecordHandler;
import com.lorvirel.app.main.account.handler.QueryCheckInRuleHandler;
import com.lorvirel.app.main.account.handler.QueryEncourageTextHandler;
import com.lorvirel.app.main.account.handler.QueryLiveInfoHandler;
import com.lorvirel.app.main.account.handler.QueryPolicyCardValidityHandler;
import com.lorvirel.app.main.account.handler.QuerySalesFirstHandler;
import com.lorvirel.app.main.account.handler.QueryTaxStatementHandler;
import com.lorvirel.app.main.account.handler.QueryTrainMessByEmpNoHandler;
import com.lorvirel.app.main.account.handler.QueryTrainMessageHandler;
import com.lorvirel.app.main.account.handler.QueryTrainingListByEmpNoHandler;
import com.lorvirel.app.main.account.handler.RecordLogInfoHandler;
import com.lorvirel.app.main.account.handler.SaveLiveTraineeHandler;
import com.lorvirel.app.main.account.handler.SendPointsWatchLiveHandler;
import com.lorvirel.app.main.account.handler.SendSmsHandler;
import com.lorvirel.app.main.account.handler.ShareScanHandler;
import com.lorvirel.app.main.account.handler.SubmitTestHandler;
import com.lorvirel.app.main.account.handler.SubscribeLiveHandler;
import com.lorvirel.app.main.account.handler.UpdateMessageStatusHandler;
import com.lorvirel.app.main.account.handler.UpdateUserInfoHandler;
import com.lorvirel.app.main.account.handler.UpdateUserPasswordHandler;
import com.lorvirel.app.main.account.handler.UploadStepNumHandler;
import com.lorvirel.app.main.account.handler.UploadUserPortraitHandler;
import com.lorvirel.app.main.account.handler.ValidCommisionBusinessHandler;
import com.lorvirel.app.main.account.handler.ValidateSmsHandler;
import com.lorvirel.app.main.account.handler.WXOCRHandler;
import com.lorvirel.app.main.account.json.AddCheckInByLocationReqInfo;
import com.lorvirel.app.main.account.json.AddLiveRecordReqInfo;
import com.lorvirel.app.main.account.json.AppAttendancePunchReqInfo;
import com.lorvirel.app.main.account.json.AppAttendanceRecordingReqInfo;
import com.lorvirel.app.main.account.json.CheckConsultanAuthReqInfo;
import com.lorvirel.app.main.account.json.CheckInReqInfo;
import com.lorvirel.app.main.account.json.CheckUserInfoExistsReqinfo;
import com.lorvirel.app.main.account.json.CheckUserInfoReqinfo;
import com.lorvirel.app.main.account.json.GetBannerTemplateReqInfo;
import com.lorvirel.app.main.account.json.GetContinuePolicysNumReqInfo;
import com.lorvirel.app.main.account.json.GetHealthyGoInfoReqInfo;
import com.lorvirel.app.main.account.json.GetHomePageInfoReqinfo;
import com.lorvirel.app.main.account.json.GetInsiderInfoReqinfo;
import com.lorvirel.app.main.account.json.GetJxWalkStatusReqinfo;
import com.lorvirel.app.main.account.json.GetLiveInfosReqInfo;
import com.lorvirel.app.main.account.json.GetLiveLinkUserReqInfo;
import com.lorvirel.app.main.account.json.GetMyInfoReqinfo;
import com.lorvirel.app.main.account.json.GetOutsiderInfoReqinfo;
import com.lorvirel.app.main.account.json.GetPointInfoReqinfo;
import com.lorvirel.app.main.account.json.GetPolicyNumReqInfo;
import com.lorvirel.app.main.account.json.GetRecAndTrainNameReqInfo;
import com.lorvirel.app.main.account.json.GetRecruitInfoReqInfo;
import com.lorvirel.app.main.account.json.GetSaleCountReqinfo;
import com.lorvirel.app.main.account.json.GetSpecialPermissionsReqinfo;
import com.lorvirel.app.main.account.json.GetTrainByIdReqInfo;
import com.lorvirel.app.main.account.json.GetTrainingByTraineeEmpNoReqInfo;
import com.lorvirel.app.main.account.json.GetTwoBranchCodeReqInfo;
import com.lorvirel.app.main.account.json.HasJoinLotteryReqInfo;
import com.lorvirel.app.main.account.json.HealthyGoFunctionReqInfo;
import com.lorvirel.app.main.account.json.InsertTestReqInfo;
import com.lorvirel.app.main.account.json.IsValidRecruitReqInfo;
import com.lorvirel.app.main.account.json.MasGetLoginInfoReqinfo;
import com.lorvirel.app.main.account.json.MicroMedicineLogReqInfo;
import com.lorvirel.app.main.account.json.PageSwtichReqInfo;
import com.lorvirel.app.main.account.json.QueryBranchLevelReqInfo;
import com.lorvirel.app.main.account.json.QueryCheckInRecordReqInfo;
import com.lorvirel.app.main.account.json.QueryCheckInRuleReqInfo;
import com.lorvirel.app.main.account.json.QueryConsultantInfoHandler;
import com.lorvirel.app.main.account.json.QueryConsultantInfoReqInfo;
import com.lorvirel.app.main.account.json.QueryEncourageTextReqinfo;
import com.lorvirel.app.main.account.json.QueryLiveInfoReqinfo;
import com.lorvirel.app.main.account.json.QueryPolicyCardValidityReqInfo;
import com.lorvirel.app.main.account.json.QuerySalesFirsReqInfo;
import com.lorvirel.app.main.account.json.QueryTaxStatementReqInfo;
import com.lorvirel.app.main.account.json.QueryTrainMessByEmpNoReqinfo;
import com.lorvirel.app.main.account.json.QueryTrainMessageReqInfo;
import com.lorvirel.app.main.account.json.QueryTrainingListByEmpNoReqinfo;
import com.lorvirel.app.main.account.json.RecordLogInfoReqinfo;
import com.lorvirel.app.main.account.json.SaveLiveTraineeReqInfo;
import com.lorvirel.app.main.account.json.SendPointsWatchLiveReqInfo;
import com.lorvirel.app.main.account.json.SendSmsReqInfo;
import com.lorvirel.app.main.account.json.ShareScanReqInfo;
import com.lorvirel.app.main.account.json.SubmitTestReqInfo;
import com.lorvirel.app.main.account.json.SubscribeLiveReqInfo;
import com.lorvirel.app.main.account.json.UpdateMessageStatusReqInfo;
import com.lorvirel.app.main.account.json.UpdateUserInfoReqinfo;
import com.lorvirel.app.main.account.json.UpdateUserPasswordReqinfo;
import com.lorvirel.app.main.account.json.UploadStepNumReqInfo;
import com.lorvirel.app.main.account.json.UploadUserPortraitReqInfo;
import com.lorvirel.app.main.account.json.ValidCommisionBusinessReqInfo;
import com.lorvirel.app.main.account.json.ValidateSmsReqInfo;
import com.lorvirel.app.main.account.json.WXOCRReqinfo;
import com.lorvirel.app.main.account.ocrupload.CancleImageUploadHandler;
import com.lorvirel.app.main.account.ocrupload.CancleImageUploadReqInfo;
import com.lorvirel.app.main.account.parse.GetUserMadelsReqInfo;
import com.lorvirel.app.main.rigster.json.CheckMobileNoUsedReqinfo;

import java.util.List;

/**
 * Implements AccountOpInterface on top of HttpPostOp, which supplies httpPostSendMsg. The
 * three-argument calls and the four-argument calls that end in true or false are two overloads of
 * that inherited method, so moving a call from one form to the other changes which overload runs.
 * Addresses written without the BaseConstant prefix, such as FACE_MAS_IP and
 * EFS_NEED_LOGIN_SERVER_IP_efs, have no static import here, so they resolve from the superclass or
 * the implemented interface.
 */
public class AccountHttpPostOp extends HttpPostOp implements AccountOpInterface{
    /**
     * The context field is read by every getJson call and by the handlers that take a Context.
     */
    private Context context;
    /**
     * Handed to most handlers at the moment each request is built. Unlike context, this field has
     * package access, so other classes in this package can reassign it after construction. Because
     * each handler receives the reference held at its own call, a reassignment affects only
     * requests started afterwards.
     */
    ActionEventListener actionEventListener;

    /**
     * Neither argument is checked for null. Both are stored as given and read on every later
     * request, so a null passed here is not caught at this point and is handed on to getJson calls
     * and handler constructors.
     */
    public AccountHttpPostOp(Context context, ActionEventListener actionEventListener) {
        this.context = context;
        this.actionEventListener = actionEventListener;
    }

    /**
     * Both the old and the new password go into the request object. The handler is built from the
     * Context only, so this method does not route the reply to actionEventListener. It posts to
     * the MAS address marked as needing login, through the three-argument overload.
     */
    @Override
    public void updateUserPassword(String userId, String passwordOld, String passwordNew) {
        UpdateUserPasswordHandler handler = new UpdateUserPasswordHandler(context);
        UpdateUserPasswordReqinfo updateUserPasswordReqinfo = new UpdateUserPasswordReqinfo(userId, passwordOld, passwordNew);
        httpPostSendMsg(UpdateUserPasswordReqinfo.getJson(context,updateUserPasswordReqinfo), handler, BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP);
    }

    /**
     * Like updateUserPassword, this builds its handler from the Context. Unlike
     * updateUserPassword, it posts to the MAS address marked as not needing login.
     */
    @Override
    public void checkUserInfoExists(String userId) {
        CheckUserInfoExistsHandler handler = new CheckUserInfoExistsHandler(context);
        CheckUserInfoExistsReqinfo checkUserInfoReqinfo = new CheckUserInfoExistsReqinfo(userId);
        httpPostSendMsg(CheckUserInfoExistsReqinfo.getJson(context,checkUserInfoReqinfo), handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    /**
     * This is the only handler in the class built with no arguments, so it gets neither the
     * Context nor the listener. All six identity values go into the request in the order received,
     * and none of them is checked here.
     */
    @Override
    public void checkUserInfo(String userId, String clientName, String idType, String idNo, String sexCode, String birthday) {
        CheckUserInfoHandler handler = new CheckUserInfoHandler();
        CheckUserInfoReqinfo checkUserInfoReqinfo = new CheckUserInfoReqinfo(userId, clientName, idType, idNo, sexCode, birthday);
        httpPostSendMsg(CheckUserInfoReqinfo.getJson(context,checkUserInfoReqinfo), handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    /**
     * The request is a CheckMobileNoUsedReqinfo, and its handler is a CheckUserExistsHandler built
     * from the Context. deviceId travels in the request alongside mobileNo, and the call goes to
     * the MAS address not marked as needing login.
     */
    @Override
    public void checkUserExists(String mobileNo, String deviceId) {
        CheckUserExistsHandler handler = new CheckUserExistsHandler(context);
        CheckMobileNoUsedReqinfo checkMobileNoUsedReqinfo = new CheckMobileNoUsedReqinfo(mobileNo, deviceId);
        // The request class comes from the rigster package and takes mobileNo before deviceId,
        // matching this method's order.
        httpPostSendMsg(CheckMobileNoUsedReqinfo.getJson(context,checkMobileNoUsedReqinfo), handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    /**
     * The request object is built with no caller data. The reply goes to the listener through
     * MasGetLoginInfoHandler, and the call uses the three-argument overload with the
     * login-required MAS address.
     */
    @Override
    public void masGetLoginInfo() {
        MasGetLoginInfoHandler handler = new MasGetLoginInfoHandler(actionEventListener);
        MasGetLoginInfoReqinfo masGetLoginInfoReqinfo = new MasGetLoginInfoReqinfo();
        httpPostSendMsg(MasGetLoginInfoReqinfo.getJson(context,masGetLoginInfoReqinfo), handler, BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP);
    }

    /**
     * Follows the same pattern as masGetLoginInfo: an empty request, a listener-based handler and
     * the login-required MAS address, sent through the three-argument overload.
     */
    @Override
    public void getPointInfo() {
        GetPointInfoHandler handler = new GetPointInfoHandler(actionEventListener);
        GetPointInfoReqinfo reqInfo = new GetPointInfoReqinfo();
        httpPostSendMsg(GetPointInfoReqinfo.getJson(context, reqInfo),  handler, BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP);
    }

    /**
     * Posts to the MAS address marked as not needing login, through the three-argument overload,
     * with a handler built around the listener.
     */
    @Override
    public void getSaleCount(List<String> productCodeList) {
        GetSaleCountHandler handler = new GetSaleCountHandler(actionEventListener);
        // productCodeList is passed through unchecked, so a null or empty list goes straight into
        // the request object.
        GetSaleCountReqinfo reqInfo = new GetSaleCountReqinfo(productCodeList);
        httpPostSendMsg(GetSaleCountReqinfo.getJson(context, reqInfo), handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    /**
     * This is the only handler here that is given both the Context and the listener. locationBean
     * is handed to the request as it is, without a null check, so a missing location reaches
     * RecordPositionReqInfo unchanged.
     */
    @Override
    public void recordPosition(String userId, LocationBean locationBean) {
        RecordPositionHandler handler = new RecordPositionHandler(context, actionEventListener);
        RecordPositionReqInfo reqInfo = new RecordPositionReqInfo(userId, locationBean);
        httpPostSendMsg(RecordPositionReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP);
    }

    /**
     * Both image strings and policyNo go into one request object, in the order back image, front
     * image, policy number, which must match the constructor of CancleImageUploadReqInfo. The
     * handler and request classes come from the ocrupload package, and the call posts to the LES
     * login-required address with false.
     */
    @Override
    public void cancleImageUpload(String idBackBase64, String idFrontBase64, String policyNo) {
        CancleImageUploadHandler handler = new CancleImageUploadHandler(actionEventListener);
        CancleImageUploadReqInfo reqInfo = new CancleImageUploadReqInfo(idBackBase64, idFrontBase64, policyNo);
        httpPostSendMsg(CancleImageUploadReqInfo.getJson(context,reqInfo), handler, BaseConstant.LES_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * All six arguments go into the request in the order received. The handler class here is
     * MicroMedicineLogHandle, which ends in Handle rather than Handler, and it is held in a
     * variable named handle. The call posts to the EFS login-required address with false.
     */
    @Override
    public void microMedicineLog(String empNo, String medicine_name, String dosage, String eat_time, String remark, String status) {
        MicroMedicineLogHandle handle = new MicroMedicineLogHandle(actionEventListener);
        MicroMedicineLogReqInfo reqInfo = new MicroMedicineLogReqInfo(empNo, medicine_name, dosage, eat_time, remark, status);
        httpPostSendMsg(MicroMedicineLogReqInfo.getJson(context, reqInfo), handle, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * This is one of the four calls here that pass true as the last argument. The whole list goes
     * into a single request posted to USER_BEHAVER_HEAD, and a null or empty list is not filtered
     * out here.
     */
    @Override
    public void userBehavior(List<UserBehavior> behavioList) {
        UserBehaviorHandler handler = new UserBehaviorHandler(actionEventListener);
        UserBehaviorReqInfo reqInfo = new UserBehaviorReqInfo(behavioList);
        httpPostSendMsg(UserBehaviorReqInfo.getJson(context, reqInfo), handler, BaseConstant.USER_BEHAVER_HEAD, true);
    }

    /**
     * Posts an empty request to LES_LOGIN_QUERY. queryTaxStatement below uses the same address and
     * flag and differs only in its request and handler classes.
     */
    @Override
    public void queryPolicyCardValidity() {
        QueryPolicyCardValidityHandler handler = new QueryPolicyCardValidityHandler(actionEventListener);
        QueryPolicyCardValidityReqInfo reqInfo = new QueryPolicyCardValidityReqInfo();
        httpPostSendMsg(QueryPolicyCardValidityReqInfo.getJson(context, reqInfo), handler, BaseConstant.LES_LOGIN_QUERY, false);
    }

    /**
     * Shares the LES_LOGIN_QUERY address with queryPolicyCardValidity. Calling one does not
     * trigger the other; each builds its own handler and request.
     */
    @Override
    public void queryTaxStatement() {
        QueryTaxStatementHandler handler = new QueryTaxStatementHandler(actionEventListener);
        QueryTaxStatementReqInfo reqInfo = new QueryTaxStatementReqInfo();
        httpPostSendMsg(QueryTaxStatementReqInfo.getJson(context, reqInfo), handler, BaseConstant.LES_LOGIN_QUERY, false);
    }

    /**
     * Posts an empty request to the EFS login-required address. The reply goes to the listener
     * through ValidCommisionBusinessHandler.
     */
    @Override
    public void validCommisionBusiness() {
        ValidCommisionBusinessHandler handler = new ValidCommisionBusinessHandler(actionEventListener);
        ValidCommisionBusinessReqInfo reqInfo = new ValidCommisionBusinessReqInfo();
        httpPostSendMsg(ValidCommisionBusinessReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void getBannerTemplate(String userType) {
        // userType is given to both the handler and the request.
        GetBannerTemplateHandler handler = new GetBannerTemplateHandler(actionEventListener, userType);
        GetBannerTemplateReqInfo reqInfo = new GetBannerTemplateReqInfo(userType);
        // Goes to EFS_NOT_NEED_LOGIN_SERVER_IP. querySalesFirst, which also takes userType, uses
        // the login-required EFS address instead.
        httpPostSendMsg(GetBannerTemplateReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NOT_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Only the mobile number is sent. This class keeps nothing between this call and
     * validateSmsCode, and it posts to the login-required EFS address, while validation uses the
     * address that is not marked as needing login.
     */
    @Override
    public void sendSms(String mobile) {
        SendSmsHandler handler = new SendSmsHandler(actionEventListener);
        SendSmsReqInfo reqInfo = new SendSmsReqInfo(mobile);
        httpPostSendMsg(SendSmsReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * The code is sent on its own, without the mobile number, so anything that pairs a code with
     * the number sendSms used is left to the server or the handler.
     */
    @Override
    public void validateSmsCode(String code) {
        ValidateSmsHandler handler = new ValidateSmsHandler(actionEventListener);
        ValidateSmsReqInfo reqInfo = new ValidateSmsReqInfo(code);
        httpPostSendMsg(ValidateSmsReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NOT_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void querySalesFirst(String userType) {
        // userType is given to both the handler and the request.
        QuerySalesFirstHandler handler = new QuerySalesFirstHandler(actionEventListener, userType);
        QuerySalesFirsReqInfo reqInfo = new QuerySalesFirsReqInfo(userType);
        httpPostSendMsg(QuerySalesFirsReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Posts an empty request to the EFS login-required address with false. The reply goes to the
     * listener through GetTwoBranchCodeHandler.
     */
    @Override
    public void getTwoBranchCode() {
        GetTwoBranchCodeHandler handler = new GetTwoBranchCodeHandler(actionEventListener);
        GetTwoBranchCodeReqInfo reqInfo = new GetTwoBranchCodeReqInfo();
        httpPostSendMsg(GetTwoBranchCodeReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * stepNum and uploadTime are both Strings and are passed on without parsing or checks, so
     * their format is whatever the caller supplies.
     */
    @Override
    public void uploadStepNum(String stepNum, String uploadTime) {
        UploadStepNumHandler handler = new UploadStepNumHandler(actionEventListener);
        UploadStepNumReqInfo reqInfo = new UploadStepNumReqInfo(stepNum, uploadTime);
        httpPostSendMsg(UploadStepNumReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * healthyGoFunction and getHealthyGoInfo below both post empty requests to the same EFS
     * login-required address. They differ only in their request and handler classes.
     */
    @Override
    public void healthyGoFunction() {
        HealthyGoFunctionHandler handler = new HealthyGoFunctionHandler(actionEventListener);
        HealthyGoFunctionReqInfo reqInfo = new HealthyGoFunctionReqInfo();
        httpPostSendMsg(HealthyGoFunctionReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void getHealthyGoInfo() {
        GetHealthyGoInfoHandler handler = new GetHealthyGoInfoHandler(actionEventListener);
        GetHealthyGoInfoReqInfo reqInfo = new GetHealthyGoInfoReqInfo();
        httpPostSendMsg(GetHealthyGoInfoReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Posts an empty request to the EFS login-required address. The reply goes to the listener
     * through QueryBranchLevelHandler.
     */
    @Override
    public void queryBranchLevel() {
        QueryBranchLevelHandler handler = new QueryBranchLevelHandler(actionEventListener);
        QueryBranchLevelReqInfo reqInfo = new QueryBranchLevelReqInfo();
        httpPostSendMsg(QueryBranchLevelReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Goes to LES_NEED_LOGIN_SERVER_IP. getContinuePolicysNum, next, posts to the EFS
     * login-required address, so the two counts come from different configured addresses.
     */
    @Override
    public void getPolicyNum() {
        GetPolicyNumHandler handler = new GetPolicyNumHandler(actionEventListener);
        GetPolicyNumReqInfo reqInfo = new GetPolicyNumReqInfo();
        httpPostSendMsg(GetPolicyNumReqInfo.getJson(context, reqInfo), handler, BaseConstant.LES_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void getContinuePolicysNum() {
        GetContinuePolicysNumHandler handler = new GetContinuePolicysNumHandler(actionEventListener);
        GetContinuePolicysNumReqInfo reqInfo = new GetContinuePolicysNumReqInfo();
        httpPostSendMsg(GetContinuePolicysNumReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * This is the only address here assembled inline: PROXY_IP_HEAD followed by a fixed path. A
     * change to that path has to be made in this line, because no BaseConstant value holds it.
     */
    @Override
    public void pageSwtich() {
        PageSwtichHandler handler = new PageSwtichHandler(actionEventListener);
        PageSwtichReqInfo reqInfo = new PageSwtichReqInfo();
        httpPostSendMsg(PageSwtichReqInfo.getJson(context, reqInfo), handler, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/pub/pageSwtich.do", false);
    }

    /**
     * Posts an empty request to the EFS login-required address. The related live calls further
     * down send a liveId.
     */
    @Override
    public void getLiveInfos() {
        GetLiveInfosHandler handler = new GetLiveInfosHandler(actionEventListener);
        GetLiveInfosReqInfo reqInfo = new GetLiveInfosReqInfo();
        httpPostSendMsg(GetLiveInfosReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Uses the true flag with the login-required MAS address. The request class comes from the
     * parse package rather than the json package that most other request classes here come from.
     */
    @Override
    public void getUserMadels() {
        GetUserMadelsHandler handler = new GetUserMadelsHandler(actionEventListener);
        GetUserMadelsReqInfo reqInfo = new GetUserMadelsReqInfo();
        httpPostSendMsg(GetUserMadelsReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP, true);
    }

    /**
     * Only fileId goes into the request. Like getUserMadels, this call uses the login-required MAS
     * address with true.
     */
    @Override
    public void uploadUserPortrait(String fileId) {
        UploadUserPortraitHandler handler = new UploadUserPortraitHandler(actionEventListener);
        UploadUserPortraitReqInfo reqInfo = new UploadUserPortraitReqInfo(fileId);
        httpPostSendMsg(UploadUserPortraitReqInfo.getJson(context, reqInfo), handler, BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP, true);
    }

    /**
     * The User is given to the handler only. The request is built with no arguments, so nothing
     * from user is placed in the posted JSON by this method.
     */
    @Override
    public void outsiderCheck(User user) {
        GetOutsiderInfoHandler handler = new GetOutsiderInfoHandler(actionEventListener, user);
        GetOutsiderInfoReqinfo reqinfo = new GetOutsiderInfoReqinfo();
        httpPostSendMsg(GetOutsiderInfoReqinfo.getJson(context,reqinfo), handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    /**
     * Posts a GetHomePageInfoReqinfo with a GetHomePageInfoHandler, not the GetInsiderInfo classes
     * used by getInsiderInfo further down. The User again goes to the handler alone, and the
     * address is the MAS one not marked as needing login.
     */
    @Override
    public void insiderCheck(User user) {
        GetHomePageInfoHandler handler = new GetHomePageInfoHandler(actionEventListener, user);
        GetHomePageInfoReqinfo reqinfo = new GetHomePageInfoReqinfo();
        httpPostSendMsg(GetHomePageInfoReqinfo.getJson(context,reqinfo), handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    /**
     * Same pattern as outsiderCheck and insiderCheck: the user goes to the handler, an empty
     * request is sent, and the three-argument overload carries it.
     */
    @Override
    public void getMyInfo(User user) {
        GetMyInfoHandler handler = new GetMyInfoHandler(actionEventListener, user);
        GetMyInfoReqinfo reqinfo = new GetMyInfoReqinfo();
        httpPostSendMsg(GetMyInfoReqinfo.getJson(context,reqinfo), handler, BaseConstant.EFS_MAS_NOT_NEED_LOGIN_SERVER_IP);
    }

    /**
     * Only liveId is sent. The handler is built around the listener, and the call goes to the EFS
     * login-required address.
     */
    @Override
    public void subscribeLive(String liveId) {
        SubscribeLiveHandler handler = new SubscribeLiveHandler(actionEventListener);
        SubscribeLiveReqInfo subscribeLiveReqInfo = new SubscribeLiveReqInfo(liveId);
        httpPostSendMsg(SubscribeLiveReqInfo.getJson(context,subscribeLiveReqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * liveId, empNo and pointChannel go into the request in that order, which must match the
     * SendPointsWatchLiveReqInfo constructor, since all three are Strings and a swap would still
     * compile.
     */
    @Override
    public void sendPointsWatchLive(String liveId, String empNo, String pointChannel) {
        SendPointsWatchLiveHandler handler = new SendPointsWatchLiveHandler(actionEventListener);
        SendPointsWatchLiveReqInfo sendPointsWatchLiveReqInfo = new SendPointsWatchLiveReqInfo(liveId, empNo, pointChannel);
        httpPostSendMsg(SendPointsWatchLiveReqInfo.getJson(context,sendPointsWatchLiveReqInfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * The User goes to the handler only, as in outsiderCheck. This call, however, uses the
     * four-argument overload with false and the EFS login-required address, rather than the
     * three-argument MAS calls above.
     */
    @Override
    public void isValidRecruit(User user) {
        IsValidRecruitHandler handler = new IsValidRecruitHandler(actionEventListener, user);
        IsValidRecruitReqInfo reqinfo = new IsValidRecruitReqInfo();
        httpPostSendMsg(IsValidRecruitReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Posts an empty request to the EFS login-required address. The reply goes to the listener
     * through GetRecruitInfoHandler.
     */
    @Override
    public void getRecruitInfo() {
        GetRecruitInfoHandler handler = new GetRecruitInfoHandler(actionEventListener);
        GetRecruitInfoReqInfo reqinfo = new GetRecruitInfoReqInfo();
        httpPostSendMsg(GetRecruitInfoReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Takes no id argument: the request object is built empty, so nothing from the caller chooses
     * which training is fetched.
     */
    @Override
    public void getTrainById() {
        GetTrainByIdHandler handler = new GetTrainByIdHandler(actionEventListener);
        GetTrainByIdReqInfo reqinfo = new GetTrainByIdReqInfo();
        httpPostSendMsg(GetTrainByIdReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Only messageId is sent. A null or blank id is not rejected here.
     */
    @Override
    public void updateMessageStatus(String messageId) {
        UpdateMessageStatusHandler handler = new UpdateMessageStatusHandler(actionEventListener);
        UpdateMessageStatusReqInfo reqinfo = new UpdateMessageStatusReqInfo(messageId);
        httpPostSendMsg(UpdateMessageStatusReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void queryTrainMessage(int pageNum, int pageSize, String source, String getDataType) {
        // source and getDataType go to the handler only. The request carries just pageNum and
        // pageSize.
        QueryTrainMessageHandler handler = new QueryTrainMessageHandler(actionEventListener, source, getDataType);
        // pageNum and pageSize are passed through as given, with no range check. Zero or negative
        // values reach the request unchanged.
        QueryTrainMessageReqInfo reqinfo = new QueryTrainMessageReqInfo(pageNum, pageSize);
        httpPostSendMsg(QueryTrainMessageReqInfo.getJson(context, reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * trainNo and validateTime are both passed as Strings without checks. addCheckInByLocation
     * further down sends trainNo with coordinates instead of a time.
     */
    @Override
    public void checkIn(String trainNo, String validateTime) {
        CheckInHandler handler = new CheckInHandler(actionEventListener);
        CheckInReqInfo reqinfo = new CheckInReqInfo(trainNo, validateTime);
        httpPostSendMsg(CheckInReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * submitTest and insertTest take the same examNo and post to the same address, but use
     * separate request and handler classes. Calling one does not call the other.
     */
    @Override
    public void submitTest(String examNo) {
        SubmitTestHandler handler = new SubmitTestHandler(actionEventListener);
        SubmitTestReqInfo reqinfo = new SubmitTestReqInfo(examNo);
        httpPostSendMsg(SubmitTestReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Builds its own InsertTestHandler, so replies to this call and to submitTest are handled
     * separately even for the same examNo.
     */
    @Override
    public void insertTest(String examNo) {
        InsertTestHandler handler = new InsertTestHandler(actionEventListener);
        InsertTestReqInfo reqinfo = new InsertTestReqInfo(examNo);
        httpPostSendMsg(InsertTestReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void appAttendanceRecording() {
        AppAttendanceRecordingHandler handler = new AppAttendanceRecordingHandler(actionEventListener);
        AppAttendanceRecordingReqInfo reqinfo = new AppAttendanceRecordingReqInfo();
        httpPostSendMsg(AppAttendanceRecordingReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void appAttendancePunch(String addressId, String groupId, String longitude, String latitude, String address, String punchType) {
        // punchType is given to the handler only. The request body is built from addressId,
        // groupId, longitude, latitude and address, so punchType never goes into the posted JSON.
        AppAttendancePunchHandler handler = new AppAttendancePunchHandler(actionEventListener, punchType);
        AppAttendancePunchReqInfo reqinfo = new AppAttendancePunchReqInfo(addressId, groupId, longitude, latitude, address);
        httpPostSendMsg(AppAttendancePunchReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Posts an empty request to the EFS login-required address. The reply goes to the listener
     * through GetRecAndTrainNameHandler.
     */
    @Override
    public void getRecAndTrainName() {
        GetRecAndTrainNameHandler handler = new GetRecAndTrainNameHandler(actionEventListener);
        GetRecAndTrainNameReqInfo reqinfo = new GetRecAndTrainNameReqInfo();
        httpPostSendMsg(GetRecAndTrainNameReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Both ids are Strings passed in the order userId, shareUserId. Swapping them at a call site
     * would still compile but would send them the other way round.
     */
    @Override
    public void shareScan(String userId, String shareUserId) {
        ShareScanHandler handler = new ShareScanHandler(actionEventListener);
        ShareScanReqInfo reqinfo = new ShareScanReqInfo(userId, shareUserId);
        httpPostSendMsg(ShareScanReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void WXOCR(String orderNo, String idcardStr, String type, String cardType) {
        // type and cardType are given to both the handler and the request. Changing what is
        // sent without changing what the handler holds leaves the two out of step.
        WXOCRHandler handler = new WXOCRHandler(actionEventListener, type, cardType);
        WXOCRReqinfo reqinfo = new WXOCRReqinfo(orderNo, idcardStr, type, cardType);
        // This is the only call here that targets FACE_MAS_IP, and it uses the true flag.
        httpPostSendMsg(WXOCRReqinfo.getJson(context,reqinfo), handler, FACE_MAS_IP, true);
    }

    /**
     * All five values, including password, go into the request object. startTime and endTime are
     * Strings and are passed unparsed.
     */
    @Override
    public void addLiveRecord(String password, String liveId, String empNo, String startTime, String endTime) {
        AddLiveRecordHandler handler = new AddLiveRecordHandler(actionEventListener);
        AddLiveRecordReqInfo reqinfo = new AddLiveRecordReqInfo(password, liveId, empNo, startTime, endTime);
        httpPostSendMsg(AddLiveRecordReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Only traineeType is sent. The handler receives just the listener, so it is not told which
     * trainee type was asked for.
     */
    @Override
    public void getTrainingByTraineeEmpNo(String traineeType) {
        GetTrainingByTraineeEmpNoHandler handler = new GetTrainingByTraineeEmpNoHandler(actionEventListener);
        GetTrainingByTraineeEmpNoReqInfo reqinfo = new GetTrainingByTraineeEmpNoReqInfo(traineeType);
        httpPostSendMsg(GetTrainingByTraineeEmpNoReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Longitude and latitude arrive here as Strings and are sent unparsed, unlike recordPosition,
     * which passes a LocationBean.
     */
    @Override
    public void addCheckInByLocation(String traineeType, String trainNo, String longitude, String latitude) {
        AddCheckInByLocationHandler handler = new AddCheckInByLocationHandler(actionEventListener);
        AddCheckInByLocationReqInfo reqinfo = new AddCheckInByLocationReqInfo(traineeType, trainNo, longitude, latitude);
        httpPostSendMsg(AddCheckInByLocationReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * queryCheckInRecord and queryCheckInRule below each send only trainNo to the same address,
     * with separate handlers.
     */
    @Override
    public void queryCheckInRecord(String trainNo) {
        QueryCheckInRecordHandler handler = new QueryCheckInRecordHandler(actionEventListener);
        QueryCheckInRecordReqInfo reqinfo = new QueryCheckInRecordReqInfo(trainNo);
        httpPostSendMsg(QueryCheckInRecordReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Built like queryCheckInRecord. Only the request and handler classes differ.
     */
    @Override
    public void queryCheckInRule(String trainNo) {
        QueryCheckInRuleHandler handler = new QueryCheckInRuleHandler(actionEventListener);
        QueryCheckInRuleReqInfo reqinfo = new QueryCheckInRuleReqInfo(trainNo);
        httpPostSendMsg(QueryCheckInRuleReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Only liveId is sent, to the EFS login-required address. The reply goes to the listener
     * through GetLiveLinkUserHandler.
     */
    @Override
    public void getLiveLinkUser(String liveId) {
        GetLiveLinkUserHandler handler = new GetLiveLinkUserHandler(actionEventListener);
        GetLiveLinkUserReqInfo reqinfo = new GetLiveLinkUserReqInfo(liveId);
        httpPostSendMsg(GetLiveLinkUserReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Posts an empty request to the EFS login-required address. The reply goes to the listener
     * through CheckConsultanAuthHandler.
     */
    @Override
    public void checkConsultanAuth() {
        CheckConsultanAuthHandler handler = new CheckConsultanAuthHandler(actionEventListener);
        CheckConsultanAuthReqInfo reqinfo = new CheckConsultanAuthReqInfo();
        httpPostSendMsg(CheckConsultanAuthReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void queryConsultantInfo() {
        // QueryConsultantInfoHandler is imported from the json package, unlike most handlers here,
        // which come from the handler package.
        QueryConsultantInfoHandler handler = new QueryConsultantInfoHandler(actionEventListener);
        QueryConsultantInfoReqInfo reqinfo = new QueryConsultantInfoReqInfo();
        httpPostSendMsg(QueryConsultantInfoReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * changType and value are sent as a pair, without checks. This is one of three calls, with
     * recordLogInfo and saveLiveTrainee, that post to the unqualified
     * EFS_NEED_LOGIN_SERVER_IP_efs.
     */
    @Override
    public void updateUserInfo(String changType, String value) {
        UpdateUserInfoHandler handler = new UpdateUserInfoHandler(actionEventListener);
        UpdateUserInfoReqinfo reqinfo = new UpdateUserInfoReqinfo(changType, value);
        httpPostSendMsg(UpdateUserInfoReqinfo.getJson(context,reqinfo), handler, EFS_NEED_LOGIN_SERVER_IP_efs, false);
    }

    /**
     * Posts an empty request to the EFS login-required address. The reply goes to the listener
     * through QueryEncourageTextHandler.
     */
    @Override
    public void queryEncourageText() {
        QueryEncourageTextHandler handler = new QueryEncourageTextHandler(actionEventListener);
        QueryEncourageTextReqinfo reqinfo = new QueryEncourageTextReqinfo();
        httpPostSendMsg(QueryEncourageTextReqinfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void queryTrainingListByEmpNo(String empNo, int page, int rows, String trainStatus, String source, String loadStatus, String traineeType) {
            // source and loadStatus go to the handler only, as in queryTrainMessage. The
            // request takes the other five values, with traineeType last.
            QueryTrainingListByEmpNoHandler handler = new QueryTrainingListByEmpNoHandler(actionEventListener, source, loadStatus);
            QueryTrainingListByEmpNoReqinfo reqinfo = new QueryTrainingListByEmpNoReqinfo(empNo, page, rows, trainStatus, traineeType);
            httpPostSendMsg(QueryTrainingListByEmpNoReqinfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void queryTrainMessByEmpNo(String empNo, int pageNum, int pageSize, String status) {
        // status is given to the handler only. The request gets empNo, pageNum and
        // pageSize, and the numbers are not checked here.
        QueryTrainMessByEmpNoHandler handler =  new QueryTrainMessByEmpNoHandler(actionEventListener, status);
        QueryTrainMessByEmpNoReqinfo reqinfo = new QueryTrainMessByEmpNoReqinfo(empNo, pageNum, pageSize);
        httpPostSendMsg(QueryTrainMessByEmpNoReqinfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Posts an empty request to the EFS login-required address with false. The reply goes to the
     * listener through GetJxWalkStatusHandler.
     */
    @Override
    public void getJxWalkStatus() {
        GetJxWalkStatusHandler handler =  new GetJxWalkStatusHandler(actionEventListener);
        GetJxWalkStatusReqinfo reqinfo = new GetJxWalkStatusReqinfo();
        httpPostSendMsg(GetJxWalkStatusReqinfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);

    }

    /**
     * Sends only the mobile number, to the EFS login-required address. insiderCheck, despite its
     * name, uses different classes and a different address.
     */
    @Override
    public void getInsiderInfo(String mobile) {
        GetInsiderInfoHandler handler =  new GetInsiderInfoHandler(actionEventListener);
        GetInsiderInfoReqinfo reqinfo = new GetInsiderInfoReqinfo(mobile);
        httpPostSendMsg(GetInsiderInfoReqinfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * Posts to EFS_NEED_LOGIN_SERVER_IP_new, a different constant from
     * EFS_NEW_NEED_LOGIN_SERVER_IP used by hasJoinLottery. The two names differ only in word order
     * and are easy to confuse.
     */
    @Override
    public void getSpecialPermissions() {
        GetSpecialPermissionsHandler handler =  new GetSpecialPermissionsHandler(actionEventListener);
        GetSpecialPermissionsReqinfo reqinfo = new GetSpecialPermissionsReqinfo();
        httpPostSendMsg(GetSpecialPermissionsReqinfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP_new, false);
    }

    /**
     * The whole logInfo string goes into one request, without a length check, and is posted to
     * EFS_NEED_LOGIN_SERVER_IP_efs.
     */
    @Override
    public void recordLogInfo(String logInfo) {
        RecordLogInfoHandler handler =  new RecordLogInfoHandler(actionEventListener);
        RecordLogInfoReqinfo reqinfo = new RecordLogInfoReqinfo(logInfo);
        httpPostSendMsg(RecordLogInfoReqinfo.getJson(context,reqinfo), handler, EFS_NEED_LOGIN_SERVER_IP_efs, false);
    }

    /**
     * liveStat goes to both the handler and the request, while ckMthStat and sortStat go to the
     * handler only. The handler takes its three values in the order ckMthStat, sortStat, liveStat.
     * pageNo and total are passed without range checks to BIG_WINNER_2020_SERVICEL.
     */
    @Override
    public void queryLiveInfo(String liveType, int pageNo, int total, String liveStat, String sortStat, String ckMthStat) {
        QueryLiveInfoHandler handler =  new QueryLiveInfoHandler(actionEventListener,ckMthStat,sortStat,liveStat);
        QueryLiveInfoReqinfo reqinfo = new QueryLiveInfoReqinfo(liveType, pageNo, total, liveStat);
        httpPostSendMsg(QueryLiveInfoReqinfo.getJson(context,reqinfo), handler, BaseConstant.BIG_WINNER_2020_SERVICEL, false);
    }

    @Override
    public void hasJoinLottery(String historyMsg, String eventId) {
        // historyMsg goes to the handler only. The request carries eventId alone.
        HasJoinLotteryHandler handler =  new HasJoinLotteryHandler(actionEventListener, historyMsg);
        HasJoinLotteryReqInfo reqinfo = new HasJoinLotteryReqInfo(eventId);
        httpPostSendMsg(HasJoinLotteryReqInfo.getJson(context,reqinfo), handler, BaseConstant.EFS_NEW_NEED_LOGIN_SERVER_IP, false);
    }

    /**
     * All six values go into the request in the order received, sqlName included. Since every one
     * is a String, the order must match the SaveLiveTraineeReqInfo constructor exactly, or values
     * land in the wrong fields without any compile error.
     */
    @Override
    public void saveLiveTrainee(String emp_no, String cust_code, String cust_name, String open_id, String remark, String sqlName) {
        SaveLiveTraineeHandler handler =  new SaveLiveTraineeHandler(actionEventListener);
        SaveLiveTraineeReqInfo reqinfo = new SaveLiveTraineeReqInfo(emp_no, cust_code, cust_name, open_id, remark, sqlName);
        httpPostSendMsg(SaveLiveTraineeReqInfo.getJson(context,reqinfo), handler, EFS_NEED_LOGIN_SERVER_IP_efs,false);
    }
}
