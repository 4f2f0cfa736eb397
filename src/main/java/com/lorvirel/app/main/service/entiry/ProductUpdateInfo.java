/*
 * Carries one product's update instruction: its code, version, one of the four status constants
 * and a URL. All four are set once by the constructor and read only through getters.
 */
package com.lorvirel.app.main.service.entiry;

public class ProductUpdateInfo {
	public static final int PRODUCT_STATUS_DEL = 1;
	public static final int PRODUCT_STATUS_ADD = 2;
	public static final int PRODUCT_STATUS_UPDATE = 3;
	public static final int PRODUCT_STATUS_NORMAL = 4;
	
	private String productCode;
	private int productVersion;
	private int status;
	private String url;
	
	/**
	 * The status is stored as given, without checking it against the four constants.
	 */
	public ProductUpdateInfo(String code, int version, int status,String url) {
		this.productCode = code;
		this.productVersion = version;
		this.status = status;
		this.url = url;
	}
	public String getProductCode() {
		return productCode;
	}
	public int getProductVersion() {
		return productVersion;
	}
	public int getStatus() {
		return status;
	}
	public String getUrl() {
		return url;
	}
	

}
