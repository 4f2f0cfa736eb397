/*
 * Finds product folders under a products directory beneath the package install path and builds
 * paths to the files inside each one. The first, last and by-name lookups all call
 * getAllProductDir again, so each call reads the directory afresh. The getSpec path methods check
 * that the file exists; the plain path builders only join strings.
 */
package com.lorvirel.app.main.service.op;

import android.util.Log;

import com.lorvirel.app.common.save.file.FileManager;

import java.io.File;
import java.util.Vector;

public class ProductFileManager extends FileManager{

	/**
	 * "products" is appended with no separator, so it names a subfolder only if the install path
	 * already ends in one; every other path here starts from this string.
	 */
	public static String getProductsDir(){
		
		String path = FileManager.getPackageInstallPath()  ;
		path+="products";
		
		Log.i("sino","getProductsDir=" + path);
		return path;
	}
	
	/**
	 * Adds every entry listFiles returns, plain files included. A missing directory gives an empty
	 * vector, never null.
	 */
	public Vector<String> getAllProductDir(){
		Vector<String> vec = new Vector<String>();
		
		String dir = getProductsDir();
		
		File f =new File(dir);
		if(f.exists()){
			File[] files = f.listFiles();
			Log.i("sino","getAllProductDir:files.length=" + files.length);
			
			for(int i = 0; i < files.length;i++){
				Log.i("sino","getAllProductDir:files[" +i+ "]="  + files[i].getPath());
				vec.add(files[i].getPath());
			}
		}else{
			Log.i("sino",dir+" no exist");
		}
		
		return vec;
	}
	
	/**
	 * First and last follow listFiles order, which File does not promise to be sorted; both return
	 * null when nothing is listed.
	 */
	public String getFirstProductDir(){
		Vector<String> vec = getAllProductDir();
		String dir = null;
		
		if(!vec.isEmpty()){
			dir = vec.firstElement();
		}
		
		return dir;
	}
	
	public String getLastProductDir(){
		Vector<String> vec = getAllProductDir();
		String dir = null;
		
		if(!vec.isEmpty()){
			dir = vec.lastElement();
		}
		
		return dir;
	}
	
	public String getSpecProductDir(String product_name){
		Vector<String> vec = getAllProductDir();
		// Matching is by exact string equality. If the products path is ".../products" and the
		// name is "A1", the target is ".../products/A1", and it is returned only if listFiles
		// produced that same string; otherwise the result is null.
		String dst_dir = getProductsDir() + "/" + product_name;
		String dir = null;
		
		if(!vec.isEmpty()){
			for(int i = 0; i < vec.size();i++){
				if(vec.get(i).equals(dst_dir)){
					dir = dst_dir;
					break;
				}
			}
		}
		
		Log.i("sino","getSpecProductDir="+dir + " product_name="+product_name); 
		return dir;
	}
	
	public String getSpecProductXmlPath(String product_name){
		
		String dir = getSpecProductDir(product_name);
		String xml_path = null;
		
		if(dir != null){
			xml_path = dir + "/product.xml";
			File f = new File(xml_path);
			if(!f.exists()){
				xml_path = null;
			}
		}
		
		Log.i("sino","xml_path=" + xml_path);
		return xml_path;
	}
	
	public String getSpecProductHtmlPath(String product_name){
		
		String dir = getSpecProductDir(product_name);
		String html_path = null;
		
		if(dir != null){
			html_path = dir + "/index.html";
			File f = new File(html_path);
			if(!f.exists()){
				html_path = null;
			}
		}
		
		Log.i("sino","html_path=" + html_path);
		return html_path;
	}
	
	/**
	 * Unlike getSpecProductXmlPath, this and the builders below only append a file name and never
	 * check that the file exists.
	 */
	public String getProductXmlPath(String path){
		String xml_path;
		xml_path = path + "/product.xml";
		Log.i("sino","xml_path=" + xml_path);
		return xml_path;
	}
	
	public String getProductHtmlPath(String path){
		String html_path;
		html_path = path + "/index.html";
		Log.i("sino","html_path=" + html_path);
		return html_path;
	}
	
	
	public String getProductIconPath(String path){
		String icon_path;
		icon_path = path + "/icon.png";
		return icon_path;
	}

	public String getProductPayHtml(String path){
		return path + "/pay.html";
	}
	
	/**
	 * Removes the whole products directory through the inherited delete.
	 */
	public static void delAllFile(){
		String path = getProductsDir();
		File f = new File(path);
		delete(f);
	}

}
