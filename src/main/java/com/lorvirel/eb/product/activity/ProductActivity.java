/*
 * Starts the web container on a product's bound HTML file and, when the confirm button is pressed,
 * opens the product's pay page in a plain WebViewActivity.
 */
package com.lorvirel.eb.product.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.view.WebViewActivity;
import com.lorvirel.eb.product.entity.Product;

/**
 * 本地产品详情: 网页容器显示产品目录里的 index.html, 底部按钮打开同目录的 pay.html 购买
 */
public class ProductActivity extends WebViewActivity {

	public static void gotoProduceActivity(Context context, Product product) {
		Intent intent = new Intent();
		intent.setClass(context, ProductActivity.class);
		intent.putExtra("url", "file://" + product.getBindHtml());
		intent.putExtra("formMainMenu", 0);
		intent.putExtra("entryMode", ENTRYMODE_WITH_BUTTON);
		// The Product travels as a Serializable extra so onClick can read it back from the same
		// intent.
		intent.putExtra("product", product);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_button_ok) {
			// Only intents built by gotoProduceActivity carry this extra.
			Product product = (Product) getIntent().getSerializableExtra("product");
			WebViewActivity.gotoActivity(this, "file://" + product.getPayHtml(), 0);
		}
	}
}
