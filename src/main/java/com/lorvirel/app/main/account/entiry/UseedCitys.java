/*
 * Keeps up to four recently used city names, newest first, and persists them through
 * ApplicationSharedPreferences as one semicolon-separated string. The constructor loads that
 * string, addUseedCitys puts a new name at the front and writes the string back, and the getters
 * expose the array and its count.
 */
package com.lorvirel.app.main.account.entiry;

import android.util.Log;

import com.lorvirel.app.common.save.ApplicationSharedPreferences;

//记录一下最近使用的城市
public class UseedCitys {

	private static final int MAX_USEED_CITY_NUMBER = 4;
	
	private String[] fixedCitys = {"深圳市", "北京市", "上海市", "广州市"};
	
	private String[] useedCitys = null;
	
	private int currUseedCitysNumber = 0;
	
	public UseedCitys() {
		
		useedCitys = new String[MAX_USEED_CITY_NUMBER];
		for(int i =0; i < MAX_USEED_CITY_NUMBER; i++)
			useedCitys[i] = null;
		currUseedCitysNumber = 0;
		
		String useedCitysName = ApplicationSharedPreferences.getUseedCitysName();
		// A saved value such as "A;B;" gives two names, because String.split drops trailing empty
		// strings.
		if(useedCitysName != null && useedCitysName.length() > 0) {
			
			String[] ss = useedCitysName.split(";");
			
			for(int i = 0; i < ss.length; i++) {
				
				if(i >= MAX_USEED_CITY_NUMBER)
					break;
				
				useedCitys[i] = ss[i];
				
			}
			
			currUseedCitysNumber = ss.length;

			
		}
   		
	}
	
	private boolean isFixedCitys(String cityName) {
		
		for(int i = 0; i < fixedCitys.length; i++) {
			
			if(cityName.equals(fixedCitys[i]))
				return true;
			
		}
		
		return false;
	}
	
	private boolean isUseedCitys(String cityName) {
		
		for(int i = 0; i < currUseedCitysNumber; i++) {
			
			if(cityName.equals(useedCitys[i]))
				return true;
			
		}
		
		return false;
	}
	
	private void saveUseedCitys() {
		
		String useedCitysName = "";
		
		if(currUseedCitysNumber > 0) {
			
			for(int i = 0 ; i < currUseedCitysNumber; i++) {
				
				useedCitysName += useedCitys[i] + ";";
				
			}
			
		}
		
		Log.i("sino", "saveUseedCitys:" + useedCitysName);
		
		ApplicationSharedPreferences.setUseedCitysName(useedCitysName);
   		
	}
	
	public void addUseedCitys(String cityName) {
		
		if(cityName == null)
			return;
		
		if(cityName.length() == 0)
			return;
		
		// Names in fixedCitys and names already in the list are never added.
		if(isFixedCitys(cityName))
			return;
		
		if(isUseedCitys(cityName))
			return;
		
		// While there is room, the new name goes to slot 0 and each old name moves up one slot, so
		// [A,B] plus C becomes [C,A,B] with a count of 3.
		if(currUseedCitysNumber < MAX_USEED_CITY_NUMBER) {
			
			String[] oldUseedCitysName = new String[currUseedCitysNumber];
			
			for(int i = 0; i < currUseedCitysNumber; i++) {
				
				oldUseedCitysName[i] = useedCitys[i];
				
			}
			
			useedCitys[0] = cityName;
			
			for(int i = 0; i < currUseedCitysNumber; i++) {
				
				useedCitys[i+1] = oldUseedCitysName[i];
				
			}
			
			currUseedCitysNumber ++;
			
		}else {
		
			// When the list is full, only the first three names are shifted, so the oldest drops
			// out: [A,B,C,D] plus E gives [E,A,B,C], and the count stays at 4.
			String[] oldUseedCitysName = new String[MAX_USEED_CITY_NUMBER-1];
			
			for(int i = 0; i < MAX_USEED_CITY_NUMBER -1; i++) {
				
				oldUseedCitysName[i] = useedCitys[i];
				
			}
			
			useedCitys[0] = cityName;
			
			for(int i = 0; i < MAX_USEED_CITY_NUMBER -1; i++) {
				
				useedCitys[i+1] = oldUseedCitysName[i];
				
			}
			
		}

		saveUseedCitys();
		
	}
	
	
	public int getUseedCitysNumbers() {
		
		return currUseedCitysNumber;
  		
	}
	
	/**
	 * Returns the internal four-slot array, not a copy; slots past getUseedCitysNumbers() are
	 * null.
	 */
	public String[] getUseedCitys() {
		
		return useedCitys;
  		
	}
}
