/*
 * Parses the attendance-record response from its "param" object into the shared Checking instance.
 * It reads the first entry of addressList and the first entry of groupList, and up to two entries
 * of detailList as the morning and afternoon punches. Every section is optional; one that is
 * absent or JSON null is skipped and its Checking fields stay unset. A JSONException sets
 * resultCode to "N", but any fields assigned before the failure stay on the result.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.Checking;
import com.lorvirel.app.main.account.entiry.DetailList;
import com.lorvirel.app.main.account.event.AddressList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤记录返回参数
 */
public class AppAttendanceRecordingRspInfo extends JsonRspInfo {
    public static final String TYPE_VALUE = "O1";
    public Checking checking=new Checking();

    public static AppAttendanceRecordingRspInfo parseJson(String jsonData) {
        AppAttendanceRecordingRspInfo rspInfo=new AppAttendanceRecordingRspInfo();
        try {
            JSONObject paramObject=new JSONObject(jsonData).getJSONObject("param");
            // Defaults apply when a key is absent or null: the message falls back to a
            // server-data-error text and the flag falls back to "N".
            rspInfo.resultMsg=(paramObject!=null&&!paramObject.isNull("message")?paramObject.getString("message"):"服务器数据错误");
            rspInfo.resultCode=(paramObject!=null&&!paramObject.isNull("flag")?paramObject.getString("flag"):"N");
            // Only element 0 is read. An empty array makes getJSONObject(0) throw, so resultCode
            // becomes "N" even though resultMsg was already set above.
            if(paramObject!=null&&!paramObject.isNull("addressList")){
                JSONArray address=paramObject.getJSONArray("addressList");
                String LNG=address.getJSONObject(0).getString("LNG");
                String BRANCHCODE=address.getJSONObject(0).getString("BRANCHCODE");
                String LAT=address.getJSONObject(0).getString("LAT");
                String BRANCHNAME=address.getJSONObject(0).getString("BRANCHNAME");
                String ADDRESSID=address.getJSONObject(0).getString("ADDRESSID");
                String BRANCHADDRESS=address.getJSONObject(0).getString("BRANCHADDRESS");
                AddressList addressist=new AddressList();
                addressist.setLng(LNG);
                addressist.setLat(LAT);
                addressist.setAddressId(ADDRESSID);
                addressist.setBranchName(BRANCHNAME);
                addressist.setBranchCode(BRANCHCODE);
                addressist.setBranchAddress(BRANCHADDRESS);
                rspInfo.checking.setAddressList(addressist);
            }
            if(paramObject!=null&&!paramObject.isNull("groupList")){
                // Only the first group is used, and every listed key must be present or getString
                // throws and the parse ends with "N".
                JSONArray groupArray=paramObject.getJSONArray("groupList");
                rspInfo.checking.setEndWorkStart(groupArray.getJSONObject(0).getString("ENDWORKSTART"));
                rspInfo.checking.setBranchName(groupArray.getJSONObject(0).getString("BRANCHNAME"));
                rspInfo.checking.setStartWorkStart(groupArray.getJSONObject(0).getString("STARTWORKSTART"));
                rspInfo.checking.setEndWorkEnd(groupArray.getJSONObject(0).getString("ENDWORKEND"));
                rspInfo.checking.setGroupId(groupArray.getJSONObject(0).getString("GROUPID"));
                rspInfo.checking.setBranchCode(groupArray.getJSONObject(0).getString("BRANCHCODE"));
                rspInfo.checking.setGroupName(groupArray.getJSONObject(0).getString("GROUPNAME"));
                rspInfo.checking.setWorkEnd(groupArray.getJSONObject(0).getString("WORKEND"));
                rspInfo.checking.setStartWorkEnd(groupArray.getJSONObject(0).getString("STARTWORKEND"));
                rspInfo.checking.setAttendrange(groupArray.getJSONObject(0).getString("ATTENDRANGE"));
                rspInfo.checking.setWorkStart(groupArray.getJSONObject(0).getString("WORKSTART"));

            }
            if(paramObject!=null&&!paramObject.isNull("detailList")){
                JSONArray detailList=paramObject.getJSONArray("detailList");
                // One entry fills only the morning record. Two or more fill morning from index 0
                // and afternoon from index 1, and any further entries are ignored. An empty array
                // sets neither.
                if(detailList.length()==1){
                String ATTENDADDRESS=detailList.getJSONObject(0).getString("ATTENDADDRESS");
                String STATUS=detailList.getJSONObject(0).getString("STATUS");
                // The time is nested one level down, inside an ATTENDTIME object under its "time"
                // key.
                String ATTENDTIME=detailList.getJSONObject(0).getJSONObject("ATTENDTIME").getString("time");
                DetailList detailList1=new DetailList();
                detailList1.setAddress(ATTENDADDRESS);
                detailList1.setStatus(STATUS);
                detailList1.setTime(ATTENDTIME);
                rspInfo.checking.setDetailListAm(detailList1);
                }else if(detailList.length()>1){
                    String ATTENDADDRESS=detailList.getJSONObject(0).getString("ATTENDADDRESS");
                    String STATUS=detailList.getJSONObject(0).getString("STATUS");
                    String ATTENDTIME=detailList.getJSONObject(0).getJSONObject("ATTENDTIME").getString("time");
                    DetailList detailList1=new DetailList();
                    detailList1.setAddress(ATTENDADDRESS);
                    detailList1.setStatus(STATUS);
                    detailList1.setTime(ATTENDTIME);
                    rspInfo.checking.setDetailListAm(detailList1);

                    String ATTENDADDRESS2=detailList.getJSONObject(1).getString("ATTENDADDRESS");
                    String STATUS2=detailList.getJSONObject(1).getString("STATUS");
                    String ATTENDTIME2=detailList.getJSONObject(1).getJSONObject("ATTENDTIME").getString("time");
                    DetailList detailList2=new DetailList();
                    detailList2.setAddress(ATTENDADDRESS2);
                    detailList2.setStatus(STATUS2);
                    detailList2.setTime(ATTENDTIME2);
                    rspInfo.checking.setDetailListpm(detailList2);
                }
            }
        } catch (JSONException e) {
            // Only resultCode is overwritten here; the resultMsg and any Checking fields assigned
            // before the exception remain.
            rspInfo.resultCode="N";
            e.printStackTrace();
        }
        return rspInfo;
    }


}
