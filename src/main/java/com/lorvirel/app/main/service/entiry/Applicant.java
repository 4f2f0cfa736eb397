/*
 * Gives PolicyApplicant a no-argument constructor by passing null for each of the eight superclass
 * constructor arguments.
 */
package com.lorvirel.app.main.service.entiry;

import com.lorvirel.eb.policy.entity.PolicyApplicant;

/**
 * 投保人信息：与旧版 PolicyApplicant 相同的字段，先建空对象再由解析逐项 set。
 */
public class Applicant extends PolicyApplicant {
	private static final long serialVersionUID = 1L;

	public Applicant() {
		super(null, null, null, null, null, null, null, null);
	}

}
