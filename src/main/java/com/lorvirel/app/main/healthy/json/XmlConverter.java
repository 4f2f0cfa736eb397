/*
 * Builds XML request bodies by plain string concatenation. One is a package order body around a
 * proof number. The other is a bank request that carries a sign, which is an MD5 digest of some of
 * its own fields.
 */
package com.lorvirel.app.main.healthy.json;

import com.lorvirel.app.common.utils.MD5Util;

public class XmlConverter {



    /**
     * Set once when the class is initialized, so every bank request and sign built in one process
     * share this transid.
     */
    static String transids = System.currentTimeMillis() + "";


    public static String toXML(String proofNo) {

        StringBuilder xmlBuilder = new StringBuilder();

        // proofNo goes in without escaping, so it must already be valid XML text; a null proofNo
        // yields an empty responseinfo element.
        if (proofNo != null) {
            xmlBuilder.append("<proofNo>" + proofNo + "</proofNo>" + "<actionType>1</actionType>" +
                    "<packageCode>PD105</packageCode>" +
                    "<partnerPackageName>示例-PD105"+
                    "</partnerPackageName>");
        }

        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + "<responseinfo>"
                + xmlBuilder.toString() + "</responseinfo>";
    }

    public static String toXMLForBank(String proofNo) {

        StringBuilder xmlBuilder = new StringBuilder();


       xmlBuilder.append("<funcode>Gck1010806</funcode>"+
                "<datetime>" + "20170101180510" + "</datetime>"+
                "<merid>" + "YOUR_MERCHANT_ID" + "</merid>"+
                "<transid>" + transids + "</transid>"+
                "<mobileid>" + "13800000000" + "</mobileid>"+
                "<name>" + "张三" + "</name>"+
                "<identityNo>" + "110101199001010000" + "</identityNo>"+
                "<cardNo >" + "6200000000000000000" + "</cardNo >"+
                "<license>" + "YOUR_LICENSE" + "</license>" +
                "<sign>" + getBankSign() + "</sign>");


        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + "<request>"
                + xmlBuilder.toString() + "</request>";
    }






    public static String getBankSign(){
        // Joins the funcode, datetime, merid and transid values as name-value pairs in that order;
        // they must match the values written in toXMLForBank, or the sign no longer covers the
        // request.
        String buffer = "funcodeGck1010806" +  "datetime20170101180510" + "meridYOUR_MERCHANT_ID" + "transid"+transids;

        return MD5Util.getMD5Format("" + buffer);
    }

}
