/*
 * Serializable pair of a public int image value and a public text string.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

public class GItem implements Serializable{

	private static final long serialVersionUID = -3107108660764428205L;
	public int image;
	public String text;

}
