/*
 * Immutable record of one product's update state: its code, version, a status code and a download
 * address. The constructor sets all four, and the class offers getters only.
 */
package com.lorvirel.eb.product.entity;

/**
 * 产品更新信息类
 */
public class ProductUpdateInfo {
	
	//产品状态定义
	public final static int PRODUCT_STATUS_DEL 		= 1;
	public final static int PRODUCT_STATUS_ADD		= 2;
	public final static int PRODUCT_STATUS_UPDATE	= 3;
	public final static int PRODUCT_STATUS_NORMAL	= 4;
	
	/**
	 * 产品代码
	 */
	private String productCode;
	
	/**
	 * 产品版本
	 */
	private int productVersion;
	
	/**
	 * 产品状态
	 */
	private int status;
	
	/**
	 * 产品下载地址
	 */
	private String url;
	
	/**
	 * status is meant to be one of the PRODUCT_STATUS_ constants; the constructor stores any int
	 * as given.
	 */
	public ProductUpdateInfo(String productCode, int productVersion,
			int status, String url) {
		super();
		this.productCode = productCode;
		this.productVersion = productVersion;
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
