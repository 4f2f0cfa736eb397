/*
 * Serializable data holder for a product. It carries either catalogue data (id, code, name,
 * detail, status, price, bind HTML, version, type) or finance-list data (settle rate, income,
 * purchase amount, policy number, effective date, finance type). Each argument constructor fills
 * one group and leaves the other at default values. The no-argument constructor leaves everything
 * for setters. The list adapters read the finance-list fields to fill their rows. The icon path
 * and pay HTML accessors write an info log on every read and write.
 */
package com.lorvirel.eb.product.entity;

import android.util.Log;

import java.io.Serializable;

/**
 * 产品类
 */

public class Product implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	// 产品id
	private String productId;
	// 产品编码
	private String productCode;
	// 产品名字
	private String productName;
	// 产品描述
	private String productDetail;
	// 产品状态
	private String productStatus;
	// 价格
	private float productPrice;
	// 应用界面html
	private String bindHtml;
	// 版本
	private int version;

	// 产品类型
	private String productType;

	// 产品类型名字
	private String productTypeName;

	// 图标路径
	private String iconPath;

	// 交易Html
	private String payHtml;

	/** *************固定收益理财产品扩展字段*************** */

	private String totalIncome;// 累计收益

	private String modalTotalPrem;// 买入金额

	private String policyNo;// 保单号（订单号）

	private String effectDate;// 生效日期

	/** *************固定收益理财产品结算详情*************** */
	
	/**理财标识*/
	private String finType ;
	
	public Product() {

	}
	
	// 理财产品列表所用的构造
	public Product(String settleYearRate,String productName, String totalIncome, String modalTotalPrem, String policyNo,
			String effectDate, String finType) {
		this.productName = productName;
		this.totalIncome = totalIncome;
		this.modalTotalPrem = modalTotalPrem;
		this.policyNo = policyNo;
		this.effectDate = effectDate;
		this.finType = finType;
		this.settleYearRate = settleYearRate ;
	}



	/**
	 * Kept as a string; WanNengProductAdatper appends a percent sign when it shows this.
	 */
	private String settleYearRate;
	public String getSettleYearRate() {
		return settleYearRate;
	}



	public void setSettleYearRate(String settleYearRate) {
		this.settleYearRate = settleYearRate;
	}



	/**
	 * Catalogue constructor; the icon path, pay HTML, detail URL, finance type and all
	 * finance-list fields stay null.
	 */
	public Product(String product_id, String product_code, String product_name,
			String product_detail, String product_status, float product_price,
			String bind_html, int version, String productType,
			String productTypeName) {
		this.productId = product_id;
		this.productCode = product_code;
		this.productName = product_name;
		this.productDetail = product_detail;
		this.productStatus = product_status;
		this.productPrice = product_price;
		this.bindHtml = bind_html;
		this.version = version;

		this.productType = productType;
		this.productTypeName = productTypeName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String product_id) {
		this.productId = product_id;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String product_code) {
		this.productCode = product_code;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String product_name) {
		this.productName = product_name;
	}

	public String getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(String product_detail) {
		this.productDetail = product_detail;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String product_status) {
		this.productStatus = product_status;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(float product_price) {
		this.productPrice = product_price;
	}

	public String getBindHtml() {
		return bindHtml;
	}

	public void setBindHtml(String bind_html) {
		this.bindHtml = bind_html;
	}

	/**
	 * The accessor names say product version, but they read and write the field version.
	 */
	public int getProductVersion() {
		return version;
	}

	public void setProductVersion(int version) {
		this.version = version;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public String getIconPath() {
		// Logs under tag "sino" at info level on each call, including when the value is null.
		Log.i("sino", "get iconPath=" + iconPath);
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
		Log.i("sino", "set iconPath=" + iconPath);
	}

	public String getPayHtml() {
		Log.i("sino", "get payHtml=" + payHtml);
		return payHtml;
	}

	public void setPayHtml(String html) {
		this.payHtml = html;
		// Logs the field after assignment, so the message shows the value just stored.
		Log.i("sino", "set payHtml=" + payHtml);
	}

	public String getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}

	public String getModalTotalPrem() {
		return modalTotalPrem;
	}

	public void setModalTotalPrem(String modalTotalPrem) {
		this.modalTotalPrem = modalTotalPrem;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getEffectDate() {
		return effectDate;
	}

	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}
	/**
	 * 产品url
	 * 
	 */
	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getFinType() {
		return finType;
	}

	public void setFinType(String finType) {
		this.finType = finType;
	}

	// 产品url
	private String detailUrl;

	@Override
	public String toString() {
		String s;

		// Covers only the catalogue fields and the detail URL; type, icon, pay HTML and all
		// finance fields are left out.
		s = "id = " + productId + " code=" + productCode + " name="
				+ productName + " detail=" + productDetail + " status="
				+ productStatus + " price=" + productPrice + " html="
				+ bindHtml + "  detailUrl=" + detailUrl + "  version="
				+ version;
		return s;
	}

}
