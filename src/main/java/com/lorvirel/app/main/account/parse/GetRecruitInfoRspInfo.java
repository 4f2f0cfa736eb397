/*
 * Turns a server reply into up to two User objects: one for the person who recommends, one for the
 * person recommended. The result code and message come from "param" first. Both nested objects are
 * read only when that code is "Y", and each is filled only when its key is present and not null,
 * so either field can stay null on success. A JSONException sets the code to "N" and keeps
 * whatever was already filled.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.User;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecruitInfoRspInfo extends JsonRspInfo
{
	public static final String TYPE_VALUE="O1";//O1
	public User recommenderInfo;  //推荐人信息
	public User recruitInfo;  //被推荐人信息
	
	public static GetRecruitInfoRspInfo parseJson(String rep_inf_json){
		GetRecruitInfoRspInfo result=new GetRecruitInfoRspInfo();
		try{
			JSONObject root=new JSONObject(rep_inf_json);
			JSONObject params=root.getJSONObject("param");
			
			result.resultCode=getResultCode(params);
			result.resultMsg=getResultMsg(params);
			
			// Any code other than "Y" returns with both User fields still null.
			if(!"Y".equals(result.resultCode)){
				return result;
			}
			//推荐人信息
			if(!params.isNull("recommenderInfo")){
				// The nested object is looked up again for every field, and each value goes
				// through isEmptyValues rather than a direct getString.
				User recommenderInfo=new User();
				recommenderInfo.setSexCode(isEmptyValues(params.getJSONObject("recommenderInfo"),"sexCode"));
				recommenderInfo.setEmpNo(isEmptyValues(params.getJSONObject("recommenderInfo"),"empNo"));
				recommenderInfo.setBirthday(isEmptyValues(params.getJSONObject("recommenderInfo"),"birthday"));
				recommenderInfo.setEmpName(isEmptyValues(params.getJSONObject("recommenderInfo"),"empName"));
				recommenderInfo.setMobile(isEmptyValues(params.getJSONObject("recommenderInfo"),"phone"));
				recommenderInfo.setUserPicture(isEmptyValues(params.getJSONObject("recommenderInfo"),"empPicture"));
				result.recommenderInfo=recommenderInfo;
			}
			
			//被推荐人信息
			if(!params.isNull("recruitInfo")){
				User recruitInfo=new User();
				recruitInfo.setIdNo(isEmptyValues(params.getJSONObject("recruitInfo"),"idNo"));
				recruitInfo.setSexCode(isEmptyValues(params.getJSONObject("recruitInfo"),"sexCode"));
				// The name comes from "recruitName" and is stored as the client name, not the
				// employee name.
				recruitInfo.setClientName(isEmptyValues(params.getJSONObject("recruitInfo"),"recruitName"));
				recruitInfo.setBirthday(isEmptyValues(params.getJSONObject("recruitInfo"),"birthday"));
				recruitInfo.setMobile(isEmptyValues(params.getJSONObject("recruitInfo"),"phone"));
				// The recommender's number in this object is stored as the recommended user's
				// employee number.
				recruitInfo.setEmpNo(isEmptyValues(params.getJSONObject("recruitInfo"),"recommenderNo"));
				recruitInfo.setUserPicture(isEmptyValues(params.getJSONObject("recruitInfo"),"userPicture"));
				recruitInfo.setEmblemLevel(isEmptyValues(params.getJSONObject("recruitInfo"),"fourthBranchName"));// 四芒星等级
				recruitInfo.setPhoenixLevel(isEmptyValues(params.getJSONObject("recruitInfo"),"secondBranchName"));// 凤凰树等级
				result.recruitInfo=recruitInfo;
			}
		}catch (JSONException e) {
			// Overwrites a "Y" already read, so a failure inside a nested object still reports
			// "N".
			result.resultCode="N";
			e.printStackTrace();
		}
		return result;
	}
}
