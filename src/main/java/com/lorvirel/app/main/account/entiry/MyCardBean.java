/*
 * One option of an ID-type picker, pairing a type code with its display name.
 */
package com.lorvirel.app.main.account.entiry;

import com.contrarywind.interfaces.IPickerViewData;

// 证件类型选项
public class MyCardBean implements IPickerViewData {

	private String cardType;	//证件类型代码
	private String name;	//证件类型名称

	public MyCardBean() {
	}

	public MyCardBean(String cardType, String name) {
		this.cardType = cardType;
		this.name = name;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The picker shows this text, so it lists the name while the caller reads getCardType() for
	 * the code.
	 */
	@Override
	public String getPickerViewText() {
		return name;
	}

}
