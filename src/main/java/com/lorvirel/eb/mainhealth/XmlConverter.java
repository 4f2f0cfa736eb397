/*
 * Builds the order request XML by plain string concatenation, so proofNo is inserted as is,
 * without XML escaping; the action type, package code and partner package name are fixed.
 */
package com.lorvirel.eb.mainhealth;

/**
 * 健康套餐订购请求的 XML 报文
 */
public class XmlConverter {

	/**
	 * 把订购信息包在 responseinfo 元素里; proofNo 为 null 时元素为空
	 */
	public static String toXML(String proofNo) {
		StringBuilder xmlBuilder = new StringBuilder();
		if (proofNo != null) {
			xmlBuilder.append("<proofNo>" + proofNo + "</proofNo>" + "<actionType>1</actionType>"
					+ "<packageCode>PD105</packageCode>"
					+ "<partnerPackageName>示例-PD105" + "</partnerPackageName>");
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + "<responseinfo>"
				+ xmlBuilder.toString() + "</responseinfo>";
	}
}
