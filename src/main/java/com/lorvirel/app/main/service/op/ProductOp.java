/*
 * Reads installed products from disk. getAllProduct walks the folders ProductFileManager lists,
 * parses each product.xml and fills in the icon, bind page and pay page paths. Every lookup here
 * calls getAllProduct again, so each call re-reads and re-parses all product files. Deletion goes
 * through ProductFileManager by folder name.
 */
package com.lorvirel.app.main.service.op;

import android.content.Context;
import android.util.Log;

import com.lorvirel.app.main.service.entiry.Product;
import com.lorvirel.app.main.service.entiry.ProductVersion;
import com.lorvirel.app.main.service.xml.ProductParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class ProductOp {
	private Context context;

	
	
	public ProductOp(Context context){
		this.context = context;
	}
	
	/**
	 * reg_id must be non-null because equals is called on it. The loop has no break, so when
	 * several products share an id the last one wins.
	 */
	public Product getProduct(String reg_id){
		Product pro = null;
		Vector<Product> product_vec = getAllProduct();
		
		if(product_vec!=null && product_vec.size()>0){
			for(int i =0 ; i<product_vec.size();i++){
				if(reg_id.equals(product_vec.get(i).getProductId())){
					pro = product_vec.get(i);
				}
			}
		}
		
		return pro;
	}
	
	public Vector<Product> getAllProduct(){
		Vector<Product> vec = new Vector<Product>();

		ProductFileManager pfm = new ProductFileManager();
		Vector<String> product_dirlist = pfm.getAllProductDir();
		
		if(product_dirlist!=null && product_dirlist.size()>0){
			
			for(int i =0 ; i<product_dirlist.size();i++){
				// The xml path is built without an existence check; if the file is missing,
				// opening the stream throws, and the catch below skips that entry.
				String xml_path = pfm.getProductXmlPath(product_dirlist.elementAt(i));

				File f = new File(xml_path);
				
				FileInputStream in = null;
				try{
					in = new FileInputStream(f);
					ProductParser pro_parser = new ProductParser();
					
					Product product = pro_parser.parse(in);
					
					product.setIconPath(pfm.getProductIconPath(product_dirlist.elementAt(i)));
					product.setBindHtml(pfm.getProductHtmlPath(product_dirlist.elementAt(i)));
					product.setPayHtml(pfm.getProductPayHtml(product_dirlist.elementAt(i)));
					vec.add(product);
					
				}catch(Exception ex){
					// Any exception from opening, parsing or setting paths is logged and only this
					// folder is dropped, so the result may hold fewer products than listed
					// folders.
					Log.e("sino",String.valueOf(ex.getMessage()));
				}finally{
					// Closing is attempted whether parsing succeeded or not; a failure to close is
					// ignored.
					if(in != null){
						try{
							in.close();
						}catch(IOException e){
						}
					}
				}
			}
		}
		

		
		return vec;
	}

	/**
	 * Keeps the products whose type equals product_type, in the order getAllProduct returned them.
	 */
	public Vector<Product> getSpecTypeAllProduct(String product_type) {
		Vector<Product> vec = getAllProduct();
		Vector<Product> vec_spec_type = new Vector<Product>();
		
		if(vec != null){
			for(int i = 0; i < vec.size(); i++){
				if(vec.elementAt(i).getProductType().equals(product_type)){
					vec_spec_type.add(vec.elementAt(i));
				}
			}
		}else{
			vec_spec_type = null;
		}
		
		
		return vec_spec_type;
	}

	/**
	 * product_code must be non-null. As in getProduct there is no break, so the last matching code
	 * wins.
	 */
	public Product getSpecProduct(String product_code) {
		Product product = null;
		
		Vector<Product> vec = getAllProduct();
		if(vec != null){
			for(int i = 0; i < vec.size(); i++){
				if(product_code.equals(vec.elementAt(i).getProductCode())){
					product = vec.elementAt(i);
				}
			}
		}
		
		return product;
	}

	public Vector<ProductVersion> getAllProductVersion() {
		
		return this.getAllProductVersion(getAllProduct());
	}
	
	/**
	 * Builds one code and version pair per product, in input order. A null input gives null; an
	 * empty one gives an empty vector.
	 */
	public Vector<ProductVersion> getAllProductVersion(Vector<Product> product_info_vec){
		Vector<ProductVersion> vec_pro_ver = null;
		
		if(product_info_vec != null){
			
			vec_pro_ver = new Vector<ProductVersion>();
			
			for(int i = 0; i < product_info_vec.size(); i ++){
				vec_pro_ver.add(new ProductVersion(product_info_vec.elementAt(i).getProductCode(),product_info_vec.elementAt(i).getProductVersion()));
			}
		}
		
		
		return vec_pro_ver;
	}
	
	public void delProduct(String pro_code){
		ProductFileManager pfm = new ProductFileManager();
		// The product code is used as the folder name; if no listed folder has that exact path,
		// nothing is deleted.
		String dir = pfm.getSpecProductDir(pro_code);
		
		if(dir != null){
			ProductFileManager.delete(new File(dir));
		}
	}
	
	public void addProduct(String path){

	}
}
