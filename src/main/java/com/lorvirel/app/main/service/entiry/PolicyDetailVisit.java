package com.lorvirel.app.main.service.entiry;

import java.io.Serializable;

/**
 * Plain holder with public string fields and no accessors. Flags such as isCanVisit and
 * isInHesitate are strings too, so they must be compared as text.
 */
public class PolicyDetailVisit implements Serializable {
	private static final long serialVersionUID = 6708590212986045403L;

	public String effectDate;// 生效日期
	public String insName; // 附加险信息_被保险人姓名
	public String productCode;// <!-- 产品代码 -->
	public String nextReceiveMoney;// 领取额
	public String holdAmount;// 持有金额，保险金额
	public String activityCount;// 活期存入金额
	public String isCanVisit;// 是否可以回访
	public String isInHesitate;// 是否在犹豫期内
	public String policyStatus;// 保单状态
	public String provisionName;// 被保险险种名称
	public String nextPayDate;// 下次续期日期
	public String baseSumIns;
	public String loginStatus;// 微信登录状态
	public String mobile;// 手机号码
	public String channelType;// 产品类型
	public String issuingStatus;// 产品状态
	public String productName;// 产品名称
	public String queryFrom; // 查询数据来源
	public String preYearIncomeRate;// 年化收益率
	public String appAddress;// 投保人-联系地址
	public String appIdType;// 投保人-证件类型
	public String nextReceiveDate;// 下次领取日期
	public String insIdno;// 被保险人证件号码
	public String policyNo;// 保单号
	public String insAddress;// 被保险人地址
	public String appIdNo;// 投保人证件号
	public String appEmail;// 投保人-邮箱
	public String appUserId;// 投保人-微信id
	public String dieClaimMoney;// 身故理赔金
	public String expirationMoney;// 保险期满领取额
	public String insIdType;// 被保险人证件类型
	public String clientNo;// <!-- 被保人客户号/投保人客户号 -->
	public String policyStatusApp;// 微信端-保单状态
	public String beneficiary;
	public String appName;// 投保人姓名
	public String visitStatus;// 回访状态
	/**
	 * Fields ending in 2 form a separate set alongside the unsuffixed ones of the same meaning,
	 * and filling one set does not fill the other.
	 */
	public String holdAmount2;// 累计支付保费
	public String policyNo2;// 保单号
	public String effectDate2;// 生效日期
	public String productCash2;// 现金价值
	public String productName2;// 产品名称
	public String baseSumIns2;// 基本保险金额
	public String productCode2;// 产品代码
	public String seriousClaimMoney;// 重大疾病理赔金
	public String lightClaimMoney;// 轻症理赔金
	public String productCash;
	public String preYearIncomeRateDesc;// 报价-年化利率

}
