/*
 * Serializable order record with status, timing, amount, policy, product, applicant and insured
 * data, plus a list of EmpInfo entries and a ShareContent. It is built either empty or from eight
 * core order values, and setters fill the rest; nothing is derived from other fields. Status lives
 * in three separate fields (the int orderStatus and the strings miOrderStatus and newStatus), and
 * time in three strings (createdTime, createdDateAndTime, createTime). Each is set independently,
 * so callers must read the one their source filled.
 */
package com.lorvirel.app.main.account.entiry;

import com.lorvirel.app.main.webview.ShareContent;

import java.io.Serializable;
import java.util.Vector;

// 订单信息
public class Order implements Serializable {

	/**
	 * Because Order is serializable (it travels in an Intent), every non-transient field must be
	 * serializable too: User, EmpInfo (the Vector's contents) and ShareContent all are.
	 */
	private static final long serialVersionUID = 65537L;
	private String orderStatusDesc; // 订单状态描述
	private String orderDesc; // 订单描述
	/**
	 * Primitive int, so an order that never had it set reads as 0 rather than null.
	 */
	private int orderStatus; // 订单状态
	private String createdTime; // 创建时间
	private String createdDateAndTime; // 创建日期及时间
	/**
	 * Stored as a primitive float, so it reads 0.0 when unset, while itemAmount is a string that
	 * stays null until set.
	 */
	private float orderAmount; // 订单金额
	private String orderId; // 订单ID
	private String payPath; // 订单支付信息
	/**
	 * insInfo and appInfo are both User objects kept by reference; the separate insName and
	 * appName strings are not derived from them and can disagree.
	 */
	private User insInfo; // 被保人实体
	private User appInfo; // 投保人实体
	private String appName; // 投保人姓名
	private String completionTime; // 完成时间
	private String relationWithAppDesc; // 与投保人关系描述
	private String relationWithInsDesc; // 与被保人关系描述
	private String itemAmount; // 商品金额
	private String policyNo; // 保单号
	private String itemDesc; // 商品描述
	private String insName; // 被保人姓名
	private String programmeCode; // 方案代码
	/**
	 * The setter stores the caller's Vector reference, so later adds or removes through either
	 * reference are seen by both.
	 */
	private Vector<EmpInfo> vectors; // 人员信息列表
	private String miOrderStatus; // MI侧订单状态
	private String itemId; // 产品ID
	private String perfectUrl; // 完善信息地址
	private String remark; // 备注
	private ShareContent shareContent; // 分享内容
	private String bizPk;
	/**
	 * Like orderStatus, this stays 0 under either constructor, since neither one assigns it.
	 */
	private int orderType; // 订单类型
	private String newStatus; // 新状态

	public String getNewStatus() {
		return newStatus;
	}

	public void setNewStatus(String newStatus) {
		this.newStatus = newStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Declared after its accessors; Java lets methods use a field declared later in the class, so
	 * this order has no effect.
	 */
	private String createTime;

	/**
	 * Leaves every field at its Java default: null for references, 0 for orderStatus and
	 * orderType, and 0.0 for orderAmount.
	 */
	public Order() {
		super();
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	/**
	 * itemNo is independent of itemId; neither setter touches the other.
	 */
	private String itemNo; // 产品编号
	/**
	 * Sets only the eight core order values. People, product, policy, sharing and the other status
	 * fields stay at their defaults until their setters run.
	 */
	public Order(String orderStatusDesc, String orderDesc, int orderStatus,
			String createdTime, String createdDateAndTime, float orderAmount,
			String orderId, String payPath) {
		super();
		this.orderStatusDesc = orderStatusDesc;
		this.orderDesc = orderDesc;
		this.orderStatus = orderStatus;
		this.createdTime = createdTime;
		this.createdDateAndTime = createdDateAndTime;
		this.orderAmount = orderAmount;
		this.orderId = orderId;
		this.payPath = payPath;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getCreatedDateAndTime() {
		return createdDateAndTime;
	}

	public void setCreatedDateAndTime(String createdDateAndTime) {
		this.createdDateAndTime = createdDateAndTime;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayPath() {
		return payPath;
	}

	public void setPayPath(String payPath) {
		this.payPath = payPath;
	}

	public User getInsInfo() {
		return insInfo;
	}

	public void setInsInfo(User insInfo) {
		this.insInfo = insInfo;
	}

	public User getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(User appInfo) {
		this.appInfo = appInfo;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCompletionTime() {
		return completionTime;
	}

	public void setCompletionTime(String completionTime) {
		this.completionTime = completionTime;
	}

	public String getRelationWithAppDesc() {
		return relationWithAppDesc;
	}

	public void setRelationWithAppDesc(String relationWithAppDesc) {
		this.relationWithAppDesc = relationWithAppDesc;
	}

	public String getRelationWithInsDesc() {
		return relationWithInsDesc;
	}

	public void setRelationWithInsDesc(String relationWithInsDesc) {
		this.relationWithInsDesc = relationWithInsDesc;
	}

	public String getItemAmount() {
		return itemAmount;
	}

	public void setItemAmount(String itemAmount) {
		this.itemAmount = itemAmount;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public String getInsName() {
		return insName;
	}

	public void setInsName(String insName) {
		this.insName = insName;
	}

	public String getProgrammeCode() {
		return programmeCode;
	}

	public void setProgrammeCode(String programmeCode) {
		this.programmeCode = programmeCode;
	}

	public Vector<EmpInfo> getVectors() {
		return vectors;
	}

	public void setVectors(Vector<EmpInfo> vectors) {
		this.vectors = vectors;
	}

	public String getMiOrderStatus() {
		return miOrderStatus;
	}

	public void setMiOrderStatus(String miOrderStatus) {
		this.miOrderStatus = miOrderStatus;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getPerfectUrl() {
		return perfectUrl;
	}

	public void setPerfectUrl(String perfectUrl) {
		this.perfectUrl = perfectUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ShareContent getShareContent() {
		return shareContent;
	}

	public void setShareContent(ShareContent shareContent) {
		this.shareContent = shareContent;
	}

	public String getBizPk() {
		return bizPk;
	}

	public void setBizPk(String bizPk) {
		this.bizPk = bizPk;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
}
