/*
 * Same fields as Applicant, kept as a separate type for insured persons.
 */
package com.lorvirel.eb.more.querypolicy;

/**
 * 保单的被保人信息(与投保人信息同样的项)
 */
public class Insureds extends Applicant {

	private static final long serialVersionUID = 1L;
}
