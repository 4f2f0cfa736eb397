/*
 * Reads a whole stream into one string, decoding with the platform default charset.
 */
package com.lorvirel.digsignserverlib.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
	/**
	 * 将输入流转化为字符串
	 * @param is
	 * 		输入流 
	 * @return
	 * 		转换完成以后的字符串
	 */
	public static String streamToString(InputStream is)throws Exception{
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String tmp = null;
		StringBuilder sb = new StringBuilder();
		try {
			// readLine strips line terminators, so lines "a" and "b" come back as "ab". An
			// IOException ends reading and returns the text read so far.
			while((tmp = br.readLine()) != null){
				sb.append(tmp);
			}
		} catch (IOException e) {
		} finally{
			if(br != null){
				try {
					br.close();
				} catch (IOException e) {}
			}
		}
		return sb.toString();
	}
}
