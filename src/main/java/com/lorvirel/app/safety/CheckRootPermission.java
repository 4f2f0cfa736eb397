package com.lorvirel.app.safety;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 检测设备ROOT权限
 *
 */
public class CheckRootPermission {

	/**
	 * Returns true whenever su could be started and waited for, whatever its exit code. Only an
	 * exception while starting, writing or waiting gives false.
	 */
	public static boolean upgradeRootPermission() {
	    DataOutputStream os = null;
	    try {
	        String cmd="touch ";
	        final Process process = Runtime.getRuntime().exec("su"); 
	        
	        os = new DataOutputStream(process.getOutputStream());
	        // The commands are written to su's stdin. The trailing exit ends the shell so that
	        // waitFor can return.
	        os.writeBytes(cmd + "/data/roottest.txt" + "\n");
			os.writeBytes("exit\n");
	        os.flush();
	        
            //必须读取Stream，否则阻塞
            Thread t1 = new Thread() {
               public void run() {
                  BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                  
                  try {
                     String output;
                     while ((output = reader.readLine()) != null) {
                        System.out.println("output: " + output);
                     }
                  } catch (IOException e) {
                     e.printStackTrace();
                  } finally {
                     try {
                        reader.close();
                     } catch (IOException e) {
                        e.printStackTrace();
                     }
                  }
               }
            };
            t1.start();

            // stderr is drained and discarded as well, because a full error pipe would block the
            // child just as stdout would.
            Thread t2 = new Thread() {
                public void run() {
                   BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                   
                   try {
                      while (reader.readLine() != null) {
                      }
                   } catch (IOException e) {
                      e.printStackTrace();
                   } finally {
                      try {
                         reader.close();
                      } catch (IOException e) {
                         e.printStackTrace();
                      }
                   }
                }
             };
             t2.start();
	        
	        process.waitFor();
	    } catch (Exception e) { 
	        return false;
	    } finally {
	    	try {
	            if (os != null) {
	            	os.close();
	            }
	            
	        } catch (Exception e) { 
		    } 
	    }
	    return true;
	}
	
	/**
	 * Looks for an su binary in the usual system directories, and any one present counts as
	 * rooted.
	 */
	public static boolean CheckRootPathSU() {
		File f = null;
		final String kSuSearchPaths[] = { "/system/bin/", "/system/xbin/","/system/sbin/", "/sbin/", "/vendor/bin/" };
		try {
			for (int i = 0; i < kSuSearchPaths.length; i++) {
				f = new File(kSuSearchPaths[i] + "su");
				if (f != null && f.exists()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return false;
	}
	
	public static boolean checkRootWhichSU() {
		// This relies on which being at this exact path. If it is absent, exec fails and the
		// result is false.
		String[] cmd = { "/system/xbin/which", "su" };
		ArrayList<String> result = executeCommand(cmd);
		if (result != null && !result.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 执行命令行
	 */
	public static ArrayList<String> executeCommand(String[] shellCmd) {
		// Returns null only if the process cannot be started. Otherwise it returns every stdout
		// line, possibly none. stderr is not read.
		String line = null;
		ArrayList<String> fullResponse = new ArrayList<String>();
		Process localProcess = null;
		try {
			localProcess = Runtime.getRuntime().exec(shellCmd);
		} catch (Exception e) {
			return null;
		}
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
				localProcess.getOutputStream()));
		BufferedReader in = new BufferedReader(new InputStreamReader(
				localProcess.getInputStream()));
		try {
			while ((line = in.readLine()) != null) {
				fullResponse.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
			}
			try {
				in.close();
			} catch (IOException e) {
			}
			localProcess.destroy();
		}
		return fullResponse;
	}
}
