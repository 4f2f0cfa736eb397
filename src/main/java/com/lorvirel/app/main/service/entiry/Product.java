/*
 * Holds product data for two uses. One is catalog entries: id, code, name, detail, status, price,
 * HTML, version and type. The other is held financial products: rate, accumulated income, total
 * premium, policy number, effective date and fin type. Each constructor fills only its own group
 * and leaves the other fields null or zero, and the no-argument constructor leaves everything to
 * the setters. Accessors read and write fields directly, except that the iconPath and payHtml
 * accessors also write an info log on each call.
 */
package com.lorvirel.app.main.service.entiry;

import android.util.Log;

import java.io.Serializable;

public class Product implements Serializable{

	/**
	 * The version id is fixed at 1, so serialized forms stay readable across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	public Product() {
		
	}
	/**
	 * The rate is the first parameter although it is assigned last, so callers must pass it before
	 * the name. Catalog fields stay null, and price and version stay 0.
	 */
	public Product(String settleYearRate, String productName, String totalIncome,
			 String modalTotalPrem, String policyNo, String effectDate, String finType) {
		super();
		this.productName = productName;
		this.totalIncome = totalIncome;
		this.modalTotalPrem = modalTotalPrem;
		this.policyNo = policyNo;
		this.effectDate = effectDate;
		this.finType = finType;
		this.settleYearRate = settleYearRate;
	}
	
	private String settleYearRate;
	
	

	public String getSettleYearRate() {
		return settleYearRate;
	}
	public void setSettleYearRate(String settleYearRate) {
		this.settleYearRate = settleYearRate;
	}
	/**
	 * Leaves rate, income, premium, policy number, effective date, icon, pay HTML, detail URL and
	 * fin type null.
	 */
	public Product(String productId, String productCode, String productName,
			String productDetail, String productStatus, float productPrice,
			String bindHtml, int version, String productType,
			String productTypeName) {
		super();
		this.productId = productId;
		this.productCode = productCode;
		this.productName = productName;
		this.productDetail = productDetail;
		this.productStatus = productStatus;
		this.productPrice = productPrice;
		this.bindHtml = bindHtml;
		this.version = version;
		this.productType = productType;
		this.productTypeName = productTypeName;
	}
	private String productId;
	private String productCode;
	private String productName;
	private String productDetail;
	private String productStatus;
	private float productPrice;
	private String bindHtml;
	private int version;
	private String productType;
	private String productTypeName;
	
	private String totalIncome;//累计净利息
	private String modalTotalPrem;//购买总价格
	private String policyNo;//保单号码
	private String effectDate;//生效日期
	private String iconPath;
	private String payHtml;
	private String detailUrl;
	
	
	private String finType;//理财产品的类型
	

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductDetail() {
		return productDetail;
	}
	public void setProductDetail(String productDetail) {
		this.productDetail = productDetail;
	}
	public String getProductStatus() {
		return productStatus;
	}
	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}
	public float getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}
	public String getBindHtml() {
		return bindHtml;
	}
	public void setBindHtml(String bindHtml) {
		this.bindHtml = bindHtml;
	}
	/**
	 * These accessors are named for product version while the field they use is plain version.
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
		// Each read writes one info log line under the tag sino with the current value, including
		// null.
		Log.i("sino", "get iconPath="+iconPath);
		return iconPath;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
		// Logging after the assignment means the logged value is the one just stored.
		Log.i("sino", "set iconPath="+iconPath);
	}
	public String getPayHtml() {
		Log.i("sino", "get payHtml="+payHtml);
		return payHtml;
	}
	public void setPayHtml(String payHtml) {
		this.payHtml = payHtml;
		Log.i("sino", "set payHtml="+this.payHtml);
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
	@Override
	public String toString() {
		// Covers only the catalog fields and detailUrl. Rate, income, premium, policy number,
		// effective date, fin type, type, type name, icon and pay HTML are left out. A default
		// instance prints "id = null code=null ... price=0.0 ... version=0".
		return "id = "+productId+" code="+productCode+" name="+productName
				+" detail="+productDetail+" status="+productStatus+" price="+
				productPrice+" html="+bindHtml+"  detailUrl="+detailUrl+"  version="+version;
	}

}
