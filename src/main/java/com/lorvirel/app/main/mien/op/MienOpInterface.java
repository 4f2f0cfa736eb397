package com.lorvirel.app.main.mien.op;

/**
 * Operations of the mien feature. All of them return void, and results reach the caller through
 * the listener passed to the implementation.
 */
public interface MienOpInterface {


    /**
     * 上传文件到TMS
     */
    void uploadFileForTMS(int acaFlag, String itemNo);


    /**
     * 【功能描述】上传个人秀
     */
    void publishPersonalShow(String PK_SERIAL, String TR_TRAINEE_PK, String VOICE_ID, String PHOTO_ID1, String PHOTO_ID2, String PHOTO_ID3, String SIGNATURE);


    /**
     * 【功能描述】人气榜
     */
    void selectPopularityList(String userEmpNo, String branchCode, int pageNum, int pageSize);


    /**
     * 【功能描述】点赞排名
     */
    void queryLikeRanking(String branchCode, int pageNum, int pageSize);


    /**
     * 【功能描述】给学员点赞
     */
    void likeTrainee(int rowNo, String trainTraineePk, String trainPlanPk, String empNo, String voiceId);

    /**
     * 【功能描述】查询个人秀
     */
    void queryPersonalShow(String empNo, String pkSerial, int curPageNum, int pageSize);


    /**
     * 【功能描述】查询个人风采
     */
    void queryPersonalCadetStyle(String empNo);

    /**
     * 【功能描述】修改个人风采
     */
    void updateCadetStyle(String styleId, String empNo, String fileId, String name, String description, String mpId);

}
