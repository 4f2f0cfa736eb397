/*
 * Shows the product-type modules returned by the DynamicModulesOp singleton as a vertical list,
 * one inflated row per module, and runs the tapped module when its run type is URL based. onCreate
 * loads the modules into the products field, builds the rows, and only then registers with
 * EventsHandler; onDestroy removes that listener and clears the static activity reference. Each
 * row's view id is its index in products, and onClick maps that id back to an index, so products
 * and the rows must stay in step. Other screens enter through gotoProductListActivity, which
 * refuses to open while products are updating.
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
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.dynamicmodules.DynamicModule;
import com.lorvirel.eb.dynamicmodules.DynamicModulesOp;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class ProductList2Activity extends Activity implements ActionEventListener, View.OnClickListener
{
	/**
	 * Points to the live instance: set in onCreate and cleared in onDestroy, so it is null when no
	 * such screen exists.
	 */
	public static ProductList2Activity activity = null;
	
	private LinearLayout      products_linearlayout;
	
	private Vector<DynamicModule> products = null;
	
	/**
	 * Returns the decoded image at the given file path, or null when the file cannot be decoded or
	 * decoding throws.
	 */
	public static Bitmap getLoacalBitmap(String url) {
        try {
            return BitmapFactory.decodeFile(url);//读取真实路径文件
        } catch (Exception e) {
               e.printStackTrace();
               return null;
        }
 
	 } 
	
	
	/**
	 * Inflates one row and fills in the module's name and description; the icon is only replaced
	 * when the file decodes, otherwise the layout's own image stays. The inner product-info layout
	 * is returned, not the inflated root.
	 */
	private LinearLayout getProductLayout(DynamicModule product){
		/**
		 * 根据布局文件linearlayout_product_info_2.xml生成视图对象
		 */
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.linearlayout_product_info_2, null);
        LinearLayout linearLayout_product_info = (LinearLayout)layout.findViewById(R.id.id_linearlayout_product_info);
        TextView textview_product_name = (TextView)linearLayout_product_info.findViewById(R.id.id_textview_product_name);
        textview_product_name.setText(product.getModuleName());    //产品名称
        TextView textview_product_detail = (TextView)linearLayout_product_info.findViewById(R.id.id_textview_product_detail);
        textview_product_detail.setText(product.getModuleDesc());   //产品描述信息
        
    	Bitmap bitmap = getLoacalBitmap(DynamicModulesOp.getModuleIconPath(product));
    	if(bitmap != null) {
    		ImageView imageview_product_icon = (ImageView)linearLayout_product_info.findViewById(R.id.id_imageview_product_icon);
            imageview_product_icon.setImageBitmap(bitmap);
    	}
        return linearLayout_product_info;
	}
	
	/**
	 * Shows a short toast instead of opening the screen while MainApplication.productUpdateState
	 * is false.
	 */
	public static void gotoProductListActivity(Context context){
		/**
		 * 判断产品是否在更新（统一下载）
		 */
		if(MainApplication.productUpdateState == false) {
			Toast.makeText(context, "产品正在更新，请稍候。。。", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent();
			intent.setClass(context, ProductList2Activity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Finds the product whose index equals the clicked view's id, e.g. a view with id 2 runs
	 * products.elementAt(2). Nothing happens for a null or empty list or an id with no matching
	 * index.
	 */
	private void hdlrProductOnclick(View view, Vector<DynamicModule> products){
		if(products != null && products.size() > 0){
			for(int i = 0; i < products.size(); i++){
				if(view.getId() == i){    //识别点击的是哪一个产品
					
					runProduct(products.elementAt(i));
					break;
				}
			}
		}
	}
	
	private void regisiterClickEvent(){
		
	}
	
	/**
	 * Only modules whose run type is "RUN_URL" are started; any other run type is ignored.
	 */
	private void runProduct(DynamicModule module)
	{
		if (module.getModuleRunType().equals("RUN_URL")) {
			DynamicModulesOp.moduleUrlRun(this, module, null);
		}
	}
	
	/**
	 * Clearing the container first keeps repeated calls from stacking duplicate rows. With a null
	 * or empty list no rows are added and the "none" placeholder is shown instead.
	 */
	private void showProducts(Vector<DynamicModule> products){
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
			
			findViewById(R.id.id_linearlayout_none).setVisibility(View.GONE);
		}else {
			findViewById(R.id.id_linearlayout_none).setVisibility(View.VISIBLE);
		}
	}
	
	private void showTitle(){
		//显示标题
		((TextView)findViewById(R.id.id_textview_title_text)).setText("产品列表");
	}
	private void showProductListActivity()
	{
		showTitle();
		showProducts(products);
	}
	
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		int eventType = actionEvent.getEventType();
		switch(eventType){
		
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
		
		regisiterClickEvent();
		activity = this;
		
		// Must be loaded before showProductListActivity, which reads this field to build the rows.
		products = DynamicModulesOp.getIntance().getProductTypeModules();
		showProductListActivity();
		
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
		// Paired with the resume call below so the analytics agent can measure time spent on this
		// screen.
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
