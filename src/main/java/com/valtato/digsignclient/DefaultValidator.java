/*
 * Checks that the caller put every parameter a signing needs into MyCon, logging each missing one
 * instead of stopping at the first.
 */
package com.valtato.digsignclient;

import com.valtato.base.ILogger;
import com.valtato.base.MyCon;

/**
 * 检查调用方在 MyCon 里放好了签名所需的参数
 */
public class DefaultValidator {

	/** 必须有的字符串参数：业务流水号、签名按钮列表、填到 PDF 表单的数据 */
	private static final String[] REQUIRED = { "p_uuid", "id", "p_pdfxmldata" };

	/**
	 * 缺少的参数逐个记到日志；都在时返回 true
	 */
	public static boolean validator(MyCon mycon) {
		boolean valid = true;
		for (String key : REQUIRED) {
			String value = mycon.getAsString(key);
			if (value == null || value.length() == 0) {
				ILogger.getInstance().error("DefaultValidator: missing " + key);
				valid = false;
			}
		}
		// The PDF bytes are checked only for null; an empty array passes.
		if (mycon.getAsBinary("p_pdffilebytes") == null) {
			ILogger.getInstance().error("DefaultValidator: missing p_pdffilebytes");
			valid = false;
		}
		return valid;
	}
}
