/*
 * Sends each mien request over HTTP POST. Every method wraps its arguments in a request object and
 * turns it into JSON through that class's static getJson, using the stored context. It pairs the
 * JSON with a new handler built around the shared listener. Both go to the inherited
 * httpPostSendMsg with the same server constant and a false flag. No method returns a result, so
 * the handler given to httpPostSendMsg is the only path back to the caller. The instance keeps no
 * per-call state, so the calls need no fixed order.
 */
package com.lorvirel.app.main.mien.op;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.mien.handler.LikeTraineeHandler;
import com.lorvirel.app.main.mien.handler.PublishPersonalShowHandler;
import com.lorvirel.app.main.mien.handler.QueryLikeRankingHandler;
import com.lorvirel.app.main.mien.handler.QueryPersonalCadetStyleHandler;
import com.lorvirel.app.main.mien.handler.QueryPersonalShowHandler;
import com.lorvirel.app.main.mien.handler.SelectPopularityListHandler;
import com.lorvirel.app.main.mien.handler.UpdateCadetStyleHandler;
import com.lorvirel.app.main.mien.handler.UploadFileForTMSHandler;
import com.lorvirel.app.main.mien.json.LikeTraineeReqInfo;
import com.lorvirel.app.main.mien.json.PublishPersonalShowReqInfo;
import com.lorvirel.app.main.mien.json.QueryLikeRankingReqInfo;
import com.lorvirel.app.main.mien.json.QueryPersonalCadetStyleReqInfo;
import com.lorvirel.app.main.mien.json.QueryPersonalShowReqInfo;
import com.lorvirel.app.main.mien.json.SelectPopularityListReqInfo;
import com.lorvirel.app.main.mien.json.UpdateCadetStyleReqInfo;
import com.lorvirel.app.main.mien.json.UploadFileForTMSReqInfo;

/**
 * Implements every operation of MienOpInterface; the context and listener given to the constructor
 * serve all calls made on one instance.
 */
public class MienHttpPostOp extends HttpPostOp implements MienOpInterface {


    /**
     * Handed to each getJson call when the request body is built.
     */
    private Context context;
    /**
     * Given to every handler this class creates; no null check is made before it is passed on.
     */
    ActionEventListener ael;

    public MienHttpPostOp(Context context,ActionEventListener ael) {
        this.context = context;
        this.ael = ael;
    }

    /**
     * 上传文件到TMS
     */
    @Override
    public void uploadFileForTMS(int fileFlag, String base64Str) {
        // fileFlag goes only to the handler and is not part of the request body. The result can
        // therefore carry it back to the caller.
        UploadFileForTMSHandler handler = new UploadFileForTMSHandler(ael, fileFlag);
        // Only base64Str goes into the request, so its length sets the size of the POST body.
        httpPostSendMsg(UploadFileForTMSReqInfo.getJson(context, new UploadFileForTMSReqInfo(base64Str)), handler,
                BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void publishPersonalShow(String trainNo, String trainTraineePk, String photo1FileId, String photo2FileId, String photo3FileId, String signature, String voiceFileId) {
        PublishPersonalShowHandler handler = new PublishPersonalShowHandler(ael);
        // The seven arguments go into the request in the order the method receives them; photo,
        // signature and voice values are passed as given, with no check for null or empty.
        httpPostSendMsg(PublishPersonalShowReqInfo.getJson(context, new PublishPersonalShowReqInfo(trainNo,
                trainTraineePk, photo1FileId, photo2FileId, photo3FileId, signature, voiceFileId)), handler,
                BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void selectPopularityList(String traineeNo, String trainNo, int pageNum, int pageSize) {
        SelectPopularityListHandler handler = new SelectPopularityListHandler(ael);
        // pageNum and pageSize are forwarded unchanged, with no range check here.
        httpPostSendMsg(SelectPopularityListReqInfo.getJson(context, new SelectPopularityListReqInfo(traineeNo,
                trainNo, pageNum, pageSize)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void queryLikeRanking(String trainNo, int pageNum, int pageSize) {
        QueryLikeRankingHandler handler = new QueryLikeRankingHandler(ael);
        httpPostSendMsg(QueryLikeRankingReqInfo.getJson(context, new QueryLikeRankingReqInfo(trainNo, pageNum,
                pageSize)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void likeTrainee(int position, String trainNo, String likeRecruitNo, String voteLikeRecruitNo, String voteShowNo) {
        // As with fileFlag above, position is handed only to the handler and never sent, so the
        // reply can be matched back to the caller's position value.
        LikeTraineeHandler handler = new LikeTraineeHandler(ael,position);
        httpPostSendMsg(LikeTraineeReqInfo.getJson(context, new LikeTraineeReqInfo(trainNo,
                likeRecruitNo, voteLikeRecruitNo, voteShowNo)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void queryPersonalShow(String trainTraineePk, String trainNo, int pageNum, int pageSize) {
        QueryPersonalShowHandler handler = new QueryPersonalShowHandler(ael);
        httpPostSendMsg(QueryPersonalShowReqInfo.getJson(context, new QueryPersonalShowReqInfo(
                trainTraineePk, trainNo, pageNum, pageSize)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void queryPersonalCadetStyle(String traineeNo) {
        QueryPersonalCadetStyleHandler handler = new QueryPersonalCadetStyleHandler(ael);
        httpPostSendMsg(QueryPersonalCadetStyleReqInfo.getJson(context, new QueryPersonalCadetStyleReqInfo(
                traineeNo)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }

    @Override
    public void updateCadetStyle(String trainTraineePk, String photo1FileId, String photo2FileId, String photo3FileId, String signature, String voiceFileId) {
        UpdateCadetStyleHandler handler = new UpdateCadetStyleHandler(ael);
        // Carries the same photo, signature and voice fields as publishPersonalShow, but without
        // trainNo; the record is named by trainTraineePk alone.
        httpPostSendMsg(UpdateCadetStyleReqInfo.getJson(context, new UpdateCadetStyleReqInfo(
                trainTraineePk, photo1FileId, photo2FileId, photo3FileId, signature, voiceFileId)), handler, BaseConstant.EFS_NEED_LOGIN_SERVER_IP, false);
    }
}
