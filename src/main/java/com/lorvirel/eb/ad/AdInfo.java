/*
 * Empty class that declares no fields or methods.
 */
package com.lorvirel.eb.ad;

public class AdInfo {
	
}
