/*
 * Stores app settings in one private SharedPreferences file through static state. getInstance
 * opens the file on its first call and refreshes the current user id on every call, and the
 * instance methods build keys from that id. A list of home server strings is kept as a count key
 * plus one indexed key per item. Arbitrary objects can be stored as Base64 text of their Java
 * serialization. Every write uses commit, so it reaches disk before the method returns.
 */
package com.lorvirel.app.main.healthy.op;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.main.account.entiry.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Singleton over the "LorvirelHome" preferences file. Most keys are prefixed with the current
 * userId, so each user keeps separate values.
 */
public class MainSharedPrefrerencesOP {

	private MainSharedPrefrerencesOP() {

	}

	private static volatile MainSharedPrefrerencesOP op = null;

	/**
	 * Double-checked locking on the volatile op creates the instance and opens the file once, so
	 * the context matters for the file only on the first call. The user lookup runs every time, so
	 * calling getInstance after a login switches the key prefix; with no user, userId keeps its
	 * previous value, which starts as null and becomes the text "null" inside keys.
	 */
	public static MainSharedPrefrerencesOP getInstance(Context context) {

		if (op == null) {
			synchronized (MainSharedPrefrerencesOP.class) {
				if (op == null) {
					sharesPreferences = context.getSharedPreferences(LOCAL_CACHE_FILL_NAME, Context.MODE_PRIVATE);
					op = new MainSharedPrefrerencesOP();
				}
			}
		}
		user = ((MainApplication) context.getApplicationContext()).getUser_2();
		if (user!=null) {
			userId = user.getUserId();
		}
		return op;
	}

	public static final String TAG = "LorvirelHome";
	public static SharedPreferences sharesPreferences;

	private static final String Current_Step = "currentStep";
	private static final String Current_Step_DEFAULT_VALUE = "";

	// user模型
	private static User user;
	/**
	 * Key prefix for the per-user entries; it is static, so one getInstance call changes it for
	 * every holder of the instance.
	 */
	public static String userId;

	public static final String LOCAL_CACHE_FILL_NAME = "LorvirelHome";
	public static final String LOCAL_CACHE_ServerNum = "serverNum";
	public static final String LOCAL_CACHE_ServerItem = "serverItem";

	private void saveHomeServerNum(int homeServerNum) {
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putInt(userId + LOCAL_CACHE_ServerNum, homeServerNum);
		editor.commit();
	}

	private int getHomeServerNum() {
		return sharesPreferences.getInt(userId + LOCAL_CACHE_ServerNum, 0);
	}

	/**
	 * Deletes indexed items up to the stored count, then resets the count: a stored count of 3
	 * removes serverItem0 through serverItem2 under the current userId.
	 */
	private void removeAllServer() {
		int num = getHomeServerNum();
		if (num == 0) {
			return;
		}
		SharedPreferences.Editor editor = sharesPreferences.edit();
		for (int i = 0; i < num; i++) {
			String key = userId + LOCAL_CACHE_ServerItem + i;
			editor.remove(key);
		}
		editor.commit();
		saveHomeServerNum(0);
	}

	/**
	 * Clears first, so a shorter new list leaves no stale items behind; a null or empty list ends
	 * with the count at 0. The count is saved before the items, and each item gets its own commit.
	 */
	public void saveHomeServer(ArrayList<String> list) {
		removeAllServer();
		if (list == null || list.size() <= 0) {
			return;
		}
		saveHomeServerNum(list.size());
		for (int i = 0; i < list.size(); i++) {
			String key = userId + LOCAL_CACHE_ServerItem + i;
			saveHomeServerItem(key, list.get(i));
		}
	}

	/**
	 * Reads the indexed keys back in order: saving ["a","b"] for userId u7 writes u7serverNum=2,
	 * u7serverItem0="a" and u7serverItem1="b", and this returns [a, b]. A missing item comes back
	 * as an empty string, and with no count the list is empty.
	 */
	public ArrayList<String> getHomeServer() {
		ArrayList<String> list = new ArrayList<String>();
		int num = getHomeServerNum();
		if (num > 0) {
			for (int i = 0; i < num; i++) {
				String key = userId + LOCAL_CACHE_ServerItem + i;
				String server = getHomeServerItem(key);
				list.add(server);
			}
		}
		return list;
	}

	private String getHomeServerItem(String key) {
		return sharesPreferences.getString(key, "");
	}

	private void saveHomeServerItem(String key, String server) {
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString(key, server);
		editor.commit();
	}


	/**
	 * The key is used exactly as the caller gives it, without the user prefix; reads return 0 when
	 * nothing was saved.
	 */
	public void savaBannerHeight(String key,int bannerHeight){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putInt(key,bannerHeight);
		editor.commit();
	}

	public int getBannerHeight(String key){
		return sharesPreferences.getInt(key, 0);
	}




	/**
	 * The four function flags are per user and default to false; their stored keys use the
	 * spelling "fuction".
	 */
	public void setFunction01(boolean function01){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean(userId+"fuction01",function01);
		editor.commit();
	}

	public boolean getFunction01(){
		return sharesPreferences.getBoolean(userId+"fuction01", false);
	}

	public void setFunction02(boolean function02){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean(userId+"fuction02",function02);
		editor.commit();
	}

	public boolean getFunction02(){
		return sharesPreferences.getBoolean(userId+"fuction02", false);
	}
	public void setFunction03(boolean function03){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean(userId+"fuction03",function03);
		editor.commit();
	}

	public boolean getFunction03(){
		return sharesPreferences.getBoolean(userId+"fuction03", false);
	}
	public void setFunction04(boolean function04){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean(userId+"fuction04",function04);
		editor.commit();
	}

	public boolean getFunction04(){
		return sharesPreferences.getBoolean(userId+"fuction04", false);
	}

	public void setAgentMobile(String agentMobile){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString(userId + "mobile",agentMobile);
		editor.commit();
	}
	public String getAgentMobile(){
		return sharesPreferences.getString(userId + "mobile", "");
	}

	public void setWhiteMobile(String whiteMobile){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString(userId + "whiteMobile",whiteMobile);
		editor.commit();
	}
	public String getWhiteMobile(){
		return sharesPreferences.getString(userId + "whiteMobile","");
	}

	public void setHasObscuration(boolean isHas){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean(userId + "Obscuration",isHas);
		editor.commit();
	}
	public boolean getHasObscuration(){
		return sharesPreferences.getBoolean(userId + "Obscuration",false);
	}

	/**
	 * This key and the empName, totalPrem, url and staff keys below carry no userId, so all users
	 * on the device share them; setTotalPrem stores its argument under totalPrem.
	 */
	public void setBranchName(String branchName){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString("branchName",branchName);
		editor.commit();
	}
	public String getBranchName(){
		return sharesPreferences.getString("branchName","");
	}
	public void setEmpName(String empName){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString("empName",empName);
		editor.commit();
	}
	public String getEmpName(){
		return sharesPreferences.getString("empName","");
	}
	public void setTotalPrem(String branchName){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString("totalPrem",branchName);
		editor.commit();
	}
	public String getTotalPrem(){
		return sharesPreferences.getString("totalPrem","");
	}
	public void setUrl(String url){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString("url",url);
		editor.commit();
	}
	public String getUrl(){
		return sharesPreferences.getString("url","");
	}
	public void setBranchNameStaff(String branchNameStaff){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString("BranchNameStaff",branchNameStaff);
		editor.commit();
	}
	public String getBranchNameStaff(){
		return sharesPreferences.getString("BranchNameStaff","");
	}
	public void setEmpNameStaff(String empNameStaff){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString("EmpNameStaff",empNameStaff);
		editor.commit();
	}
	public String getEmpNameStaff(){
		return sharesPreferences.getString("EmpNameStaff","");
	}
	public void setTotalPremStaff(String totalPremStaff){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString("TotalPremStaff",totalPremStaff);
		editor.commit();
	}
	public String getTotalPremStaff(){
		return sharesPreferences.getString("TotalPremStaff","");
	}
	public void setUrlStaff(String urlStaff){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putString("UrlStaff",urlStaff);
		editor.commit();
	}
	public String getUrlStaff(){
		return sharesPreferences.getString("UrlStaff","");
	}


	/**
	 * Key is PresentDialogFlag, then userId, then polNo, so each policy number has its own flag
	 * per user; false until set, and the chance dialog flag below follows the same pattern with
	 * proId.
	 */
	public void setPresentDialogFlag(boolean flag,String polNo){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean("PresentDialogFlag"+userId+polNo,flag);
		editor.commit();
	}
	public boolean getPresentDialogFlag(String polNo){
		return sharesPreferences.getBoolean("PresentDialogFlag"+userId+polNo,false);
	}
	public void setChanceDialogFlag(boolean flag,String proId){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean("ChanceDialogFlag"+userId+proId,flag);
		editor.commit();
	}
	public boolean getChanceDialogFlag(String proId){
		return sharesPreferences.getBoolean("ChanceDialogFlag"+userId+proId,false);
	}

	public void setObscurationFlag(boolean flag){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean("ObscurationFlag"+userId,flag);
		editor.commit();
	}
	public boolean getObscurationFlag(){
		return sharesPreferences.getBoolean("ObscurationFlag"+userId,false);
	}

	/**
	 * Shared by all users, since the key has no userId.
	 */
	public void setPageSwitchFlag(boolean flag){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putBoolean("PageSwitchFlag",flag);
		editor.commit();
	}
	public boolean getPageSwitchFlag(){
		return sharesPreferences.getBoolean("PageSwitchFlag",false);
	}


	/**
	 * Stores obj as Base64 text of its Java serialization under the key as given; obj must be
	 * Serializable, otherwise writeObject throws an IOException, which is printed, and nothing is
	 * stored.
	 */
	public void saveObjectWithByte(String key,Object obj){
		try{
			/** 序列化对象 **/
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.flush();
			/** 将对象放进sharedPreferences **/
			String string = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = sharesPreferences.edit();
			editor.putString(key,string);
			editor.commit();
			oos.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}



	/**
	 * Reverses saveObjectWithByte: a missing or empty entry gives null, and any failure while
	 * reading the object is swallowed and also gives null; the caller casts the result.
	 */
	public Object getObjectWithByteByKey(String key){

		Object obj = null;
		String tempStr = sharesPreferences.getString(key,"");
		if(tempStr.length()>0)
			if(!tempStr.equals("")){
				/** 将对象从sharedPreferences中取出 **/
				byte[] stringToBytes = tempStr.getBytes();
				ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(stringToBytes, Base64.DEFAULT));
				ObjectInputStream ois;
				try {
					ois = new ObjectInputStream(bis);
					obj  = ois.readObject();
					try {
						ois.close();
					} catch (Exception e) {
					}
				} catch (Exception e) {
				}
			}
		return obj;
	}

}
