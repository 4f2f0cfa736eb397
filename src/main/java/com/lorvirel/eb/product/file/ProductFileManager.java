/*
 * Builds and checks file paths for product packages, which are kept as subfolders of a products
 * folder under the package install path. Every lookup starts from getAllProductDir, which lists
 * that folder again on each call. The first, last and named lookups filter that list. The Spec
 * path methods also require product.xml or index.html to exist and return null otherwise. The
 * plain path methods only join strings and never touch disk. delAllFile passes the whole products
 * folder to the inherited delete.
 */
package com.lorvirel.eb.product.file;

import android.util.Log;

import com.lorvirel.eb.common.file.FileManager;

import java.io.File;
import java.util.Vector;

public class ProductFileManager extends FileManager {
	
	/**
	 * @return getPackageInstallPath() + "products"
	 */
	public static String getProductsDir(){
		// No separator is inserted, so getPackageInstallPath must end with a slash; for example,
		// "/x/" gives "/x/products".
		String dir = getPackageInstallPath()+"products";
		Log.i("sino","getProductsDir="+dir);
		return dir;
	}
	
	/**
	 * @return getProductsDir()/<物理文件夹名称>
	 */
	public Vector<String> getAllProductDir(){
		// Returns an empty vector, not null, when the products folder does not exist.
		Vector<String> dirs = new Vector<String>();
		String dir = getProductsDir();
		File file = new File(dir);
		if(file.exists()){
			// listFiles returns files as well as folders, in an order the filesystem chooses, so
			// "first" and "last" below do not follow any sorting.
			File[] files = file.listFiles();
			Log.i("sino","getAllProductDir:"+"files.length="+files.length);
			for(int i=0;i<files.length;i++){
				Log.i("sino","getAllProductDir:"+"files["+i+"]="+files[i].getPath());
				// Each path has the form products folder + "/" + entry name, which is the form
				// getSpecProductDir compares against with equals.
				dirs.add(files[i].getPath());
			}
		}
		else{
			Log.i("sino",dir+" no exist");
		}
		return dirs;
	}
	/**
	 * Returns null when the products folder is missing or empty. getLastProductDir behaves the
	 * same way at the other end of the list.
	 */
	public String getFirstProductDir(){
		Vector<String> dirs = getAllProductDir();
		String dir = null;
		if(!dirs.isEmpty()){
			dir = dirs.firstElement() ;
		}
		return dir;
	}
	
	public String getLastProductDir(){
		Vector<String> dirs = getAllProductDir();
		String dir = null;
		if(!dirs.isEmpty()){
			dir = dirs.lastElement() ;
		}
		return dir;
	}
	
	/**
	 * @return getProductsDir()/<产品名称>, or null if no such directory exists
	 */
	public String getSpecProductDir(String product_name){
		Vector<String> dirs = getAllProductDir();
		String dir = null;
		// The match is exact string equality on the full path, so product_name must equal the
		// folder name on disk, case included. For example, "abc" matches only ".../products/abc".
		String spec_dir = getProductsDir()+"/"+product_name;
		if(!dirs.isEmpty()){
			for(int i=0;i<dirs.size();i++){
				if(dirs.get(i).equals(spec_dir)){
					dir = spec_dir;
					break;
				}
			}
		}
		Log.i("sino","getSpecProductDir="+dir + " product_name="+product_name);
		return dir;
	}
	
	/**
	 * @return getProductsDir()/<产品名称>/product.xml
	 */
	public String getSpecProductXmlPath(String product_name){
		String xml_path=null;
		String product_dir=getSpecProductDir(product_name);
		// A null result from getSpecProductDir skips the file check, and the method returns null.
		if(product_dir!=null){
			xml_path=product_dir+"/"+"product.xml";
			File file = new File(xml_path);
			// A product folder without product.xml also gives null, so callers cannot tell a
			// missing folder from a missing file. getSpecProductHtmlPath follows the same rule for
			// index.html.
			if(!file.exists()){
				xml_path=null;
			}
		}
		Log.i("sino","xml_path="+xml_path);
		return xml_path;
	}
	
	/**
	 * @return getProductsDir()/<产品名称>/index.html
	 */
	public String getSpecProductHtmlPath(String product_name){
		String html_path=null;
		String product_dir=getSpecProductDir(product_name);
		if(product_dir!=null){
			html_path=product_dir+"/"+"index.html";
			File file = new File(html_path);
			if(!file.exists()){
				html_path=null;
			}
		}
		Log.i("sino","html_path="+html_path);
		return html_path;
	}
	
	/**
	 * @return <物理文件夹>/product.xml
	 */
	public String getProductXmlPath(String product_dir){
		// Unlike the Spec variants, there is no existence check here. product_dir should be a full
		// folder path, such as one returned by getAllProductDir.
		String xml_path=product_dir+"/"+"product.xml";
		Log.i("sino","xml_path="+xml_path);
		return xml_path;
	}
	
	/**
	 * @return <物理文件夹>/index.html
	 */
	public String getProductHtmlPath(String product_dir){
		String html_path=product_dir+"/"+"index.html";
		Log.i("sino","html_path="+html_path);
		return html_path;
	}
	
	/**
	 * @return <物理文件夹>/icon.png
	 */
	public String getProductIconPath(String product_dir){
		// The icon and pay paths are built the same way as the others and are not logged.
		String html_path=product_dir+"/"+"icon.png";
		return html_path;
	}
	
	/**
	 * @return <物理文件夹>/pay.html
	 */
	public String getProductPayHtml(String product_dir){
		String html_path=product_dir+"/"+"pay.html";
		return html_path;
	}
	
	/**
	 * Static, so it can run without an instance. It hands the entire products folder to the
	 * inherited delete, not single entries.
	 */
	public static void delAllFile(){
	   String localDir = getProductsDir();
	   File dir=new File(localDir);
	   delete(dir);
	}
	

}
