/*
 * Wraps a non-null ZXing ParsedResult and exposes its type and its display text with every
 * carriage return removed, so "a\r\nb" becomes "a\nb".
 */
package com.lorvirel.eb.more.scanning.executor;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {

  private ParsedResult result;
 
  public ResultHandler(ParsedResult result) {
  	this.result = result;
	}
	
  public CharSequence getDisplayContents() {
    String contents = result.getDisplayResult();
    return contents.replace("\r", "");
  }

	public final ParsedResultType getType() {
    return result.getType();
  }
	
}
