/*
 * Parses the scrolling-banner response into a list of BannerTemplate objects. parseJson creates a
 * fresh instance, reads the "param" object, and fills resultCode and resultMsg through the
 * inherited helpers. Only when the code is "Y" does it walk the "reulstList" array, turning each
 * element into one BannerTemplate. Image and link values get BaseConstant.PROXY_IP_HEAD_IMAGE put
 * in front, text is kept as it is, and a missing or JSON-null key becomes "". A JSONException sets
 * resultCode to "N", and the partly filled instance is still returned.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.BannerTemplate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerTemplateRspInfo extends JsonRspInfo {


    public static final String METHOD_VALUE = "fetchScrollBanner";
    public static final String TYPE_VALUE = "O1";

    //------------服务器返回的数据项key值-------------
    /**
     * 标题下对应的信息的列表
     */
    public static final String PARAM_NAME_reulstList = "reulstList";
    /**
     * 导航栏下单个小bar的图片
     */
    public static final String PARAM_NAME_BRANNERIMG = "brannerImg";
    /**
     * 单个栏目的点击跳转链接
     */
    public static final String PARAM_NAME_BRANNERURL = "brannerUrl";

    /**
     * 导航栏下单个小bar的文字
     */
    public static final String PARAM_NAME_BRANNERTEXT = "brannerText";

    /**
     * Stays null unless the code is "Y" and "reulstList" is a non-empty array. An empty array
     * leaves it null rather than holding an empty list.
     */
    public ArrayList<BannerTemplate> bannerTemplates ;


    public static GetBannerTemplateRspInfo parseJson(String data) {
        GetBannerTemplateRspInfo rspinfo = new GetBannerTemplateRspInfo();
        try {

            JSONObject dataObject = new JSONObject(data);
            JSONObject paramObject = dataObject.getJSONObject("param");

            rspinfo.resultCode = getResultCode(paramObject);
            rspinfo.resultMsg = getResultMsg(paramObject);

            if(rspinfo.resultCode.equals("Y")){
                if(!paramObject.isNull(PARAM_NAME_reulstList)){
                    JSONArray jsonArray=paramObject.getJSONArray(PARAM_NAME_reulstList);
                    ArrayList<BannerTemplate> bannerTemplates1=new ArrayList<BannerTemplate>();
                    // The new list is assigned only inside this branch, so a zero-length array
                    // never replaces the null field.
                    if(jsonArray!=null&&jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BannerTemplate bannerTemplate = new BannerTemplate();
                            // Each element is cast to JSONObject before its keys are read. A
                            // non-object element throws ClassCastException, which the
                            // JSONException handler does not catch.
                            bannerTemplate.setBrannerImg(((JSONObject) jsonArray.get(i)).isNull(PARAM_NAME_BRANNERIMG) ? ""
                                    : BaseConstant.PROXY_IP_HEAD_IMAGE + ((JSONObject) jsonArray.get(i)).getString(PARAM_NAME_BRANNERIMG));

                            // The link value gets the same proxy prefix as the image. For example,
                            // "a/b" is stored as PROXY_IP_HEAD_IMAGE + "a/b", while a missing key
                            // stays "" with no prefix.
                            bannerTemplate.setBrannerUrl(((JSONObject) jsonArray.get(i)).isNull(PARAM_NAME_BRANNERURL) ? ""
                                    : BaseConstant.PROXY_IP_HEAD_IMAGE + ((JSONObject) jsonArray.get(i)).getString(PARAM_NAME_BRANNERURL));

                            bannerTemplate.setBrannerText(((JSONObject) jsonArray.get(i)).isNull(PARAM_NAME_BRANNERTEXT) ? ""
                                    : ((JSONObject) jsonArray.get(i)).getString(PARAM_NAME_BRANNERTEXT));

                            bannerTemplates1.add(bannerTemplate);
                        }
                        // Assigned only after every element has been read, so an exception partway
                        // through leaves the field null.
                        rspinfo.bannerTemplates=bannerTemplates1;
                    }
                }

            }
        } catch (JSONException e) {
            // Forces "N" even if "Y" had already been read before the failure, so callers see the
            // parse as failed.
            rspinfo.resultCode="N";
            e.printStackTrace();
        }
        return rspinfo;
    }
}
