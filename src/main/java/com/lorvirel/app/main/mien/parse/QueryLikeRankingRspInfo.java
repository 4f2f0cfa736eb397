/*
 * Turns the like-ranking reply into a result code, a message and a list of LikeRankingInfo, one
 * per element of param.list. The eight fields of each entry are read by exact key through
 * isEmptyValues.
 */
package com.lorvirel.app.main.mien.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.mien.entiry.LikeRankingInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryLikeRankingRspInfo extends JsonRspInfo {

    /**
     * Null, not empty, when "list" is missing, null or has no elements, so callers must check for
     * null before iterating.
     */
    public ArrayList<LikeRankingInfo> likeRankingInfoList;

    public static QueryLikeRankingRspInfo parseJson(String sourceRspString) {
        QueryLikeRankingRspInfo rspInfo = new QueryLikeRankingRspInfo();
        try {
            JSONObject all = new JSONObject(sourceRspString);
            JSONObject param = all.getJSONObject("param");
            rspInfo.resultCode = getResultCode(param);
            rspInfo.resultMsg = getResultMsg(param);

            if (!param.isNull("list")) {
                JSONArray array = param.getJSONArray("list");
                if (array.length() > 0) {
                    rspInfo.likeRankingInfoList = new ArrayList<LikeRankingInfo>();
                    // Reads "list" a second time, which gives the same array whose length was just
                    // checked.
                    JSONArray jsonArray = param.getJSONArray("list");
                    LikeRankingInfo likeRankingInfo;
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // An element that is not an object throws here. The catch then sets "N",
                        // but entries added before it stay in the list, so a partial list can come
                        // with a failure code.
                        JSONObject jo = jsonArray.getJSONObject(i);
                        likeRankingInfo = new LikeRankingInfo();

                        likeRankingInfo.setThumbCount(isEmptyValues(jo, "thumbCount"));
                        likeRankingInfo.setTRIAN_NO(isEmptyValues(jo, "TRIAN_NO"));
                        likeRankingInfo.setTTPK_LIKED(isEmptyValues(jo, "TTPK_LIKED"));
                        likeRankingInfo.setBranchName(isEmptyValues(jo, "branchName"));
                        likeRankingInfo.setRecruitName(isEmptyValues(jo, "recruitName"));
                        likeRankingInfo.setEmpNo(isEmptyValues(jo, "empNo"));
                        likeRankingInfo.setRanking(isEmptyValues(jo, "ranking"));
                        likeRankingInfo.setBranchCode(isEmptyValues(jo, "branchCode"));

                        rspInfo.likeRankingInfoList.add(likeRankingInfo);
                    }
                }
            }
        } catch (JSONException e) {
            rspInfo.resultCode = "N";
            e.printStackTrace();
        }
        return rspInfo;
    }
}
