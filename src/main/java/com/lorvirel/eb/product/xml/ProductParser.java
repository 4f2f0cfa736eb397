package com.lorvirel.eb.product.xml;

import com.lorvirel.eb.product.entity.Product;

import java.io.InputStream;

/**
 * Reads one product document into a Product. The app's ProductParser reads it, and its fields
 * are copied into eb's Product.
 */
public class ProductParser {

	public Product parse(InputStream is) throws Exception {
		com.lorvirel.app.main.service.entiry.Product p = new com.lorvirel.app.main.service.xml.ProductParser().parse(is);
		if (p == null) {
			return null;
		}
		return new Product(p.getProductId(), p.getProductCode(), p.getProductName(), p.getProductDetail(),
				p.getProductStatus(), p.getProductPrice(), p.getBindHtml(), p.getProductVersion(),
				p.getProductType(), p.getProductTypeName());
	}
}
