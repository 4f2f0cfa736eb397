/*
 * Pairs a product code with a version number in a serializable object. There are no setters, and
 * the no-argument constructor leaves code null and version 0.
 */
package com.lorvirel.app.main.service.entiry;

import java.io.Serializable;

public class ProductVersion implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public ProductVersion() {
		
	}
	
	public ProductVersion(String productCode, int productVersion) {
		super();
		this.productCode = productCode;
		this.productVersion = productVersion;
	}
	
	private String productCode;
	private int productVersion;
	
	public String getProductCode() {
		return productCode;
	}
	public int getProductVersion() {
		return productVersion;
	}
	

}
