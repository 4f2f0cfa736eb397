/*
 * Reads the products stored on the device and answers queries about them. getAllProduct walks the
 * product directories from ProductFileManager, parses each one's XML with ProductParser and sets
 * its icon, bind-HTML and pay-HTML paths. Every lookup and version method calls it, so each query
 * rescans and reparses the disk. delProduct removes one product's directory.
 */
package com.lorvirel.eb.product.op;

import android.content.Context;
import android.util.Log;

import com.lorvirel.eb.common.file.FileManager;
import com.lorvirel.eb.product.entity.Product;
import com.lorvirel.eb.product.entity.ProductVersion;
import com.lorvirel.eb.product.file.ProductFileManager;
import com.lorvirel.eb.product.xml.ProductParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class ProductOp {

	private Context context;

	public ProductOp(Context context) {

		this.context = context;

	}

	/**
	 * Compares product_id against getProductId. If several products match, the later one in
	 * directory order is returned, and null comes back when none match or nothing is installed.
	 */
	public Product getProduct(String product_id) {
		Vector<Product> products = this.getAllProduct();
		Product product = null;
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				if (product_id.equals(products.get(i).getProductId())) {
					product = products.get(i);
				}
			}
			return product;
		} else {
			return product;
		}
	}
 
	/**
	 * Returns an empty Vector, not null, when there are no product directories.
	 */
	public Vector<Product> getAllProduct() {
		Vector<Product> products = new Vector<Product>();
		ProductFileManager product_file_manager = new ProductFileManager();
		Vector<String> products_dir = product_file_manager.getAllProductDir();
		if (products_dir != null && products_dir.size() > 0) {
			for (int i = 0; i < products_dir.size(); i++) {
				String xml_dir = product_file_manager
						.getProductXmlPath(products_dir.elementAt(i));
				File xml_file = new File(xml_dir);
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(xml_file);
					ProductParser parser = new ProductParser();
					Product product = parser.parse(fis);
					product.setIconPath(product_file_manager
							.getProductIconPath(products_dir.elementAt(i)));
					product.setBindHtml(product_file_manager
							.getProductHtmlPath(products_dir.elementAt(i)));
					product.setPayHtml(product_file_manager.getProductPayHtml(products_dir.elementAt(i)));
					products.add(product);
				} catch (Exception e) {
					// A directory whose XML is missing or fails to parse is logged and skipped, so
					// one bad product does not stop the others from loading; String.valueOf prints
					// "null" for a null message.
					Log.e("sino", String.valueOf(e.getMessage()));
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
						}
					}
				}
			}
			return products;

		} else {
			return products;
		}
		
	}
	
	
	/**
	 * Keeps, in load order, the products whose getProductType equals productType; with no matches
	 * the result is an empty Vector.
	 */
	public Vector<Product> getSpecTypeAllProduct(String productType) {
		Vector<Product> allProduct = this.getAllProduct();
		Vector<Product> specTypeProducts = new Vector<Product>();
		if (allProduct != null) {
			for (int i = 0; i < allProduct.size(); i++) {
				String type = allProduct.elementAt(i).getProductType();
				if (type.equals(productType)) {
					specTypeProducts.add(allProduct.elementAt(i));
				}
			}
			return specTypeProducts;
		} else {
			return null;
		}
	}
	
	/**
	 * Matches on product code rather than product id. As in getProduct, the last match wins and
	 * null means no match.
	 */
	public Product getSpecProduct(String productCode){
		Vector<Product> allProduct = this.getAllProduct();
		Product specProduct = null;
		if (allProduct != null) {
			for (int i = 0; i < allProduct.size(); i++) {
				String code = allProduct.elementAt(i).getProductCode();
				if (productCode.equals(code)) {
					specProduct = allProduct.elementAt(i);
				}
			}
			return specProduct;
		} else {
			return specProduct;
		}		
	}
	
	
	public Vector<ProductVersion> getAllProductVersion(){
		Vector<Product> products = this.getAllProduct();
		return getAllProductVersion(products);
	}
	/**
	 * Pairs each product's code with its version in the same order; a null input gives null and an
	 * empty input gives an empty Vector.
	 */
	public Vector<ProductVersion> getAllProductVersion(Vector<Product> products){
		Vector<ProductVersion> allProductVersion = null;
		if(products!=null){
			allProductVersion = new Vector<ProductVersion>();
			
			for(int i=0;i<products.size();i++){
				ProductVersion productversion = new ProductVersion(products.elementAt(i).getProductCode(), products.elementAt(i).getProductVersion());
				allProductVersion.add(productversion);
			}
			
			return allProductVersion;
		}else{
			return allProductVersion;
		}
		
	}

	public void delProduct(String productCode) {
		ProductFileManager product_file_manager = new ProductFileManager();
		// Nothing is deleted when ProductFileManager reports no directory for the code.
		String delDir = product_file_manager.getSpecProductDir(productCode);
		if(delDir!=null){
			File f = new File(delDir);
			FileManager.delete(f);
		}
	}
	
	public void  addProduct(String productCode){
		
	}
	
}
