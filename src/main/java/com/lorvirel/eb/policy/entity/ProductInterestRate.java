/*
 * Groups a product code with its Vector of MonthInterestRate entries. ProductRateListQueryEvent
 * builds one from its own arguments.
 */
package com.lorvirel.eb.policy.entity;

import java.util.Vector;

public class ProductInterestRate {

    public String productCode;
    public Vector<MonthInterestRate> productRate;

    public ProductInterestRate(String productCode, Vector<MonthInterestRate> productRate) {
        this.productCode = productCode;
        // The vector reference is stored as given, not copied.
        this.productRate = productRate;
    }

}
