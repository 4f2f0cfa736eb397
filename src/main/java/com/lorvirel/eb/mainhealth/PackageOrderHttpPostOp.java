/*
 * Starts an asynchronous package-order request whose result goes to a new PackageOrderHandle.
 */
package com.lorvirel.eb.mainhealth;

public class PackageOrderHttpPostOp extends PackageOrderHttpPost {

	public void packageOrder(String userId) {
		PackageOrderHandle packageOrderHandle = new PackageOrderHandle();
		httpPostSendMsg(userId, packageOrderHandle);

	}

}
