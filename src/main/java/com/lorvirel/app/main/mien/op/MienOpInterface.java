/*
 * Lists the mien network operations, each taking plain strings and ints and returning nothing, so
 * any result has to reach the caller by another route. Paged queries take pageNum and pageSize.
 * likeTrainee and uploadFileForTMS also take a position or flag value that an implementation may
 * keep for the reply instead of sending it.
 */
package com.lorvirel.app.main.mien.op;

public interface MienOpInterface {


    /**
     * 上传文件到TMS
     */
    void uploadFileForTMS(int fileFlag, String base64Str);


    /**
     * 【功能描述】上传个人秀
     */
    void publishPersonalShow(String trainNo, String trainTraineePk, String photo1FileId, String photo2FileId, String photo3FileId, String signature, String voiceFileId);


    /**
     * 【功能描述】人气榜
     */
    void selectPopularityList(String traineeNo, String trainNo, int pageNum, int pageSize);


    /**
     * 【功能描述】点赞排名
     */
    void queryLikeRanking(String trainNo, int pageNum, int pageSize);


    /**
     * 【功能描述】给学员点赞
     */
    void likeTrainee(int position, String trainNo, String likeRecruitNo, String voteLikeRecruitNo, String voteShowNo);

    /**
     * 【功能描述】查询个人秀
     */
    void queryPersonalShow(String trainTraineePk, String trainNo, int pageNum, int pageSize);


    /**
     * 【功能描述】查询个人风采
     */
    void queryPersonalCadetStyle(String traineeNo);

    /**
     * 【功能描述】修改个人风采
     */
    void updateCadetStyle(String trainTraineePk, String photo1FileId, String photo2FileId, String photo3FileId, String signature, String voiceFileId);

}
