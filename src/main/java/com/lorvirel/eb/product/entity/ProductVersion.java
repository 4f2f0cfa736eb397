/*
 * Serializable pair of a product code and its integer version, set by the constructor and read
 * through getters. The no-argument constructor leaves the code null and the version 0.
 */
package com.lorvirel.eb.product.entity;

import java.io.Serializable;

/**
 * 产品版本号类
 */
public class ProductVersion implements Serializable {
	private static final long serialVersionUID = 1L;

	private String	productCode;
	private int		productVersion;

	/**
	 * 
	 * 空的构造函数
	 */
	public ProductVersion() {

	}

	public ProductVersion(String productCode, int productVersion) {
		this.productCode = productCode;
		this.productVersion = productVersion;
	}

	/**
	 * 
	 * 获取产品的代号
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * 
	 * 获取产品的版本号
	 */
	public int getProductVersion() {
		return productVersion;
	}
}
