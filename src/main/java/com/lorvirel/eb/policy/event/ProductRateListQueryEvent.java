package com.lorvirel.eb.policy.event;

import com.lorvirel.eb.policy.entity.MonthInterestRate;
import com.lorvirel.eb.policy.entity.ProductInterestRate;

import java.util.Vector;

/**
 * Carries a product's monthly interest rates, tagged with event type 2008. The constructor takes
 * the rate vector and the product code and wraps them into one ProductInterestRate, which is the
 * only thing the getter returns.
 */
public class ProductRateListQueryEvent extends PolicyEvent {

    private ProductInterestRate productInterestRate;

    public ProductRateListQueryEvent(Vector<MonthInterestRate> productRate, String productCode) {

        super(CLIENT_EVENT_PRODUCT_RATE_LIST_QUERY_FINISH);
        // The arguments are reordered here: this constructor takes (productRate, productCode),
        // while ProductInterestRate takes (productCode, productRate). Keep that mapping if either
        // signature changes.
        this.productInterestRate = new ProductInterestRate(productCode, productRate);
        
    }

    public ProductInterestRate getProductInterestRate() {
        return productInterestRate;
    }

}
