/*
 * Starts the inherited background POST, with a new PackageOrderHandle receiving the result
 * message.
 */
package com.lorvirel.app.main.healthy.op;

import com.lorvirel.app.main.healthy.event.PackageOrderHandle;

public class PackageOrderHttpPostOp extends PackageOrderHttpPost {


    public void packageOrder(String reqMeg) {
        httpPostSendMsg(reqMeg, new PackageOrderHandle());
    }
}
