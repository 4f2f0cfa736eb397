/*
 * Lists Product entities from a ProductOp as a vertical list and opens ProductActivity for the row
 * that is tapped. Callers enter through gotoProductListActivity, which passes productType and
 * productTypeName as intent extras and blocks while products are updating. onCreate creates the
 * ProductOp, shows every product from getAllProduct, and then registers with EventsHandler. When
 * an update-finished event arrives, the list is reloaded for the stored productType and redrawn;
 * an update-info event only shows a toast. Row view ids are indices into products, so every
 * replacement of products is followed by showProducts to keep clicks mapped correctly.
 */
package com.lorvirel.eb.product.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.product.entity.Product;
import com.lorvirel.eb.product.event.ProductEvent;
import com.lorvirel.eb.product.op.ProductOp;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class ProductListActivity extends Activity implements ActionEventListener, View.OnClickListener
{
	/**
	 * Points to the live instance: set in onCreate and cleared in onDestroy.
	 */
	public static ProductListActivity activity = null;
	
	private User              user;
	private LinearLayout      products_linearlayout;
	
	/**
	 * Read from the "productType" extra in onCreate and used as the filter when the list is
	 * reloaded after an update; callers may pass null.
	 */
	private String            productType;
	private String            productTypeName;
	
	/**
	 * Row view ids are indices into this vector.
	 */
	private Vector<Product> products;
	/**
	 * Created in onCreate before the listener is registered, so actionPerformed always finds it
	 * set.
	 */
	ProductOp productOp;
	
	public static Bitmap getLoacalBitmap(String url) {
        try {
            return BitmapFactory.decodeFile(url);//读取真实路径文件
        } catch (Exception e) {
               e.printStackTrace();
               return null;
        }
 
	 } 
	
	
	/**
	 * Builds one row from the product's name, detail text and icon file; a null bitmap leaves the
	 * layout's default icon in place.
	 */
	private LinearLayout getProductLayout(Product product){
		/**
		 * 根据布局文件linearlayout_product_info_2.xml生成视图对象
		 */
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.linearlayout_product_info_2, null);
        LinearLayout linearLayout_product_info = (LinearLayout)layout.findViewById(R.id.id_linearlayout_product_info);
        TextView textview_product_name = (TextView)linearLayout_product_info.findViewById(R.id.id_textview_product_name);
        textview_product_name.setText(product.getProductName());    //产品名称
        TextView textview_product_detail = (TextView)linearLayout_product_info.findViewById(R.id.id_textview_product_detail);
        textview_product_detail.setText(product.getProductDetail());   //产品描述信息
        
        ImageView imageview_product_icon = (ImageView)linearLayout_product_info.findViewById(R.id.id_imageview_product_icon);
        Bitmap bitmap = BitmapFactory.decodeFile(product.getIconPath());
        if(bitmap != null) {
        	imageview_product_icon.setImageBitmap(bitmap);  //设置产品图片
        }
        return linearLayout_product_info;
	}
	
	/**
	 * While MainApplication.productUpdateState is false, only a toast is shown and no activity
	 * starts.
	 */
	public static void gotoProductListActivity(Context context, String productType, String productTypeName){   //产品类型代码可以为空
		/**
		 * 判断产品是否在更新（统一下载）
		 */
		if(MainApplication.productUpdateState == false) {
			Toast.makeText(context, "产品正在更新，请稍候。。。", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent();
			intent.setClass(context, ProductListActivity.class);
			intent.putExtra("productType", productType);   //传递产品信息参数 
			intent.putExtra("productTypeName", productTypeName);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens the product whose index equals the clicked view's id, e.g. id 0 opens
	 * products.elementAt(0); a null or empty list or an unmatched id does nothing.
	 */
	private void hdlrProductOnclick(View view, Vector<Product> products){
		if(products != null && products.size() > 0){
			for(int i = 0; i < products.size(); i++){
				if(view.getId() == i){    //识别点击的是哪一个产品
					ProductActivity.gotoProduceActivity(this, products.elementAt(i));
					
					break;
				}
			}
		}
	}
	
	private void regisiterClickEvent(){
		
	}
	
	private void setWidgetSize(){
		
	}
	
	private void showAd()
	{
		//显示广告
	}

	/**
	 * Clears the container before adding rows so a redraw after an update does not duplicate them;
	 * a null or empty list leaves it empty.
	 */
	private void showProducts(Vector<Product> products){
		products_linearlayout = (LinearLayout)findViewById(R.id.id_linearlayout_product_list);
		products_linearlayout.removeAllViews();
		//显示产品部分
		if(products != null && products.size() > 0){
			for(int i  = 0; i < products.size(); i ++){
				LinearLayout product = getProductLayout(products.elementAt(i));
				product.setId(i);  //产品视图加ID，用于区分
				product.setOnClickListener(this);
				products_linearlayout.addView(product);
			}
		}
	}
	
	private void showTitle(){
		//显示标题
		((TextView)findViewById(R.id.id_textview_title_text)).setText("产品列表");
	}
	private void showProductListActivity()
	{
		showAd();
		showTitle();
		showProducts(products);
	}
	
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		int eventType = actionEvent.getEventType();
		switch(eventType){
		// Replaces products with those of the chosen type and redraws, which resets the row ids to
		// indices in the new vector.
		case ProductEvent.CLIENT_EVENT_PRODUCT_UPDATE_FINISH:   //产品更新完成事件       
			products = productOp.getSpecTypeAllProduct(productType);   //更新完成后更新用户选中的产品列表
			showProducts(products);
			break;
		// This is the last case, so it needs no break.
		case ProductEvent.CLIENT_EVENT_PRODUCT_UPDATE_INFO_SHOW:   //通知有产品需要更新
			Toast.makeText(this, "有产品需要更新", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View view) {
		hdlrProductOnclick(view, products);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_product);
		
		//设置当前工作的Activity
		((MainApplication)getApplication()).addActivity(this);
		
		setWidgetSize();
		regisiterClickEvent();
		activity = this;
		
		// Only the "productType" extra is read here.
		Bundle bundle = this.getIntent().getExtras();
		productType = bundle.getString("productType");
		
		user = ((MainApplication)getApplication()).getUser_2();
		
		/**
		 * 加载产品列表信息
		 */
		productOp = new ProductOp(this);
		// The first list shown holds products of all types; the type filter is applied only when
		// an update-finished event reloads the list.
		products = productOp.getAllProduct();  //获取产品列表
		showProductListActivity();
		
		// Registered after the list is built, so an update event cannot redraw before the first
		// display.
		EventsHandler.getIntance().registerListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
		EventsHandler.getIntance().removeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; false is returned for every key, back included.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);  //友盟统计分析
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);  //友盟统计分析
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
