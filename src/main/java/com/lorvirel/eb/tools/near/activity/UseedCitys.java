/*
 * Keeps up to four recently chosen cities in preferences, as one string of names each followed by
 * ";". The constructor loads that string. addUseedCitys ignores empty names, the four fixed cities
 * and names already present. It puts a new name in front and saves the list again.
 */
package com.lorvirel.eb.tools.near.activity;

import android.util.Log;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

public class UseedCitys {
	private final static int MAX_USEED_CITY_NUMBER = 4;

	private String [] fixedCitys = null;
	
	// Recently used cities, most recent first
	private String [] useedCitys = null;
	private int currUseedCitysNumber = 0;
	
	
	public UseedCitys(){
		// The fixed cities are never added to the used list.
		fixedCitys = new String[] {"深圳市","北京市","上海市","广州市"};
		useedCitys = new String[MAX_USEED_CITY_NUMBER];
		for(int i=0;i<MAX_USEED_CITY_NUMBER;i++)
			useedCitys[i] = null;
		currUseedCitysNumber = 0;
		
		String data = ApplicationSharedPreferences.getUseedCitysName();
		if(data != null && data.length() >0 ){
			// e.g. "A;B;" splits into ["A","B"], because split drops trailing empty strings, so
			// the count becomes 2.
			String [] citys = data.split(";");
			for(int i=0;i< citys.length && i < MAX_USEED_CITY_NUMBER;i++)
				useedCitys[i] = citys[i];
			currUseedCitysNumber = citys.length;
		}
	}
	
	
	private boolean isFixedCitys(String cityName){
		boolean ret = false;
		
		for(int i=0;i < fixedCitys.length;i++){
			if(cityName.equals(fixedCitys[i])){
				ret = true;
				break;
			}
		}
		return ret;
	}

	private boolean isUseedCitys(String cityName){
		boolean ret = false;
		
		for(int i=0;i < currUseedCitysNumber;i++){
			if(cityName.equals(useedCitys[i])){
				ret = true;
				break;
			}
		}
		return ret;
	}
	private void saveUseedCitys(){
		// e.g. cities A and B give "A;B;", which the constructor's split reads back as two names.
		String cityNames = "";
		if(currUseedCitysNumber > 0)
		{
			for(int i=0;i <currUseedCitysNumber;i++){
				cityNames += useedCitys[i] + ";";
			}
		}
		Log.i("sino", "saveUseedCitys:" + cityNames);
		ApplicationSharedPreferences.setUseedCitysName(cityNames);
	}
	// Puts the city in front and shifts the others back; the oldest drops out when full
	public void addUseedCitys(String cityName){
		if(cityName == null || cityName.length() == 0 )
			return ;
		if(isFixedCitys(cityName) || isUseedCitys(cityName))
			return ;
		
		// With [A,B] and count 2, adding C gives [C,A,B] and count 3. With a full [A,B,C,D],
		// adding E gives [E,A,B,C]: D drops out and the count stays 4.
		if(currUseedCitysNumber < MAX_USEED_CITY_NUMBER){ 
				String [] citys = new String [currUseedCitysNumber];
				for(int i=0;i<currUseedCitysNumber;i++)
					citys[i] = useedCitys[i];
				useedCitys[0] = cityName;
				for(int i=0;i<currUseedCitysNumber;i++)
					useedCitys[i+1] = citys[i];
				currUseedCitysNumber ++;
		} else{
			String [] citys = new String [MAX_USEED_CITY_NUMBER-1];
			for(int i=0;i<MAX_USEED_CITY_NUMBER-1;i++)
				citys[i] = useedCitys[i];
			useedCitys[0] = cityName;
			for(int i=0;i<MAX_USEED_CITY_NUMBER-1;i++)
				useedCitys[i+1] = citys[i];
		}
		saveUseedCitys();
	}
	
	public int getUseedCitysNumbers(){
		return currUseedCitysNumber ;
	}
	
	public String [] getUseedCitys(){
		// Returns the field's own array of length four; slots past the count hold null.
		return useedCitys ;
	}
}
