/*
 * Client home page fragment: the agent page without the sales-first section. initViews looks up
 * the service list, the activity galleries and the product slots, and initData passes them to
 * HomeServices, HomeHuodongs and HomeProducts with the code "1". Each helper is constructed on the
 * first initData and only refreshed through setDataWithUser afterwards. The two refrsh methods
 * repeat that step for products and services alone, and onDestroy releases the activities helper.
 */
package com.lorvirel.app.main.homepage.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.HorizontalListView;
import com.lorvirel.app.common.view.auto.GalleryView;
import com.lorvirel.app.main.homepage.java.HomeHotProducts;
import com.lorvirel.app.main.homepage.java.HomeHuodongs;
import com.lorvirel.app.main.homepage.java.HomeProducts;
import com.lorvirel.app.main.homepage.java.HomeServices;
import com.lorvirel.app.main.homepage.java.HomeTeleviseLive;
import com.lorvirel.app.main.homepage.java.HomeTopBanners;

import pl.droidsonroids.gif.GifImageView;

public class HomepageClentFragment extends BaseFragment {
	//横向显示服务模块
	private HorizontalListView horizontalListView;
	//热销产品
	private LinearLayout hotProductLL;
	private LinearLayout ll_more;
	
	private LinearLayout ll_live_more;
	//首页头上点击进入不同界面滚动轮播图
	private HomeTopBanners     homeTopBanners = null;
	//我的服务
	private HomeServices       homeServices = null;
	//活动界面
	private HomeHuodongs       homeHuodongs = null;
	//热销产品界面
	private HomeHotProducts    homeHotProducts = null;
	//热销产品界面
	private HomeProducts		  homeProducts = null;
	//电视直播界面
	private HomeTeleviseLive   homeTeleviseLive = null;
	//最新活动
	private LinearLayout ll_huodong_clent,ll_huodong_orther;
	private GalleryView gv_huodong_clent,gv_huodong_orther; 		  //活动
	//热销商品
	private RelativeLayout ll_user_home_product;
	/**
	 * The sale and staff product containers are looked up here too, because the HomeProducts
	 * constructor takes all three groups even on the client page.
	 */
	private LinearLayout ll_salse_home_product,ll_staff_home_product;
	/**
	 * Client slots are GifImageView and the other slots plain ImageView; the casts in initViews
	 * must match the layout.
	 */
	private GifImageView iv_home_product_client1,iv_home_product_client2,iv_home_product_client3;
	private ImageView iv_home_product_sale1,iv_home_product_sale2,iv_home_product_sale3;
	private ImageView iv_home_product_staff1,iv_home_product_staff2,iv_home_product_staff3;

	@Override
	public int getRootLayoutId() {
		return R.layout.fragment_homepage_clent;
	}

	@Override
	public void initViews() {
		// Each cast must match the view type in fragment_homepage_clent, or initViews throws a
		// ClassCastException.
		horizontalListView = (HorizontalListView) findView(R.id.view_staff_hlistview_horizontal);
		//最新活动
		ll_huodong_clent = (LinearLayout) findView(R.id.ll_home_huodong_clent);
		ll_huodong_orther = (LinearLayout) findView(R.id.ll_home_huodong_orther);
		gv_huodong_clent = (GalleryView) findView(R.id.tv_home_huodong_content_clent);
		gv_huodong_orther = (GalleryView) findView(R.id.tv_home_huodong_content_orther);
		//热销产品
		ll_user_home_product = (RelativeLayout) findView(R.id.ll_client_home_product);
		ll_salse_home_product = (LinearLayout) findView(R.id.ll_salse_home_product);
		ll_staff_home_product = (LinearLayout) findView(R.id.ll_staff_home_product);
		iv_home_product_client1 = (GifImageView) findView(R.id.home_product_client1);
		iv_home_product_client2 = (GifImageView) findView(R.id.home_product_client2);
		iv_home_product_client3 = (GifImageView) findView(R.id.home_product_client3);
		iv_home_product_sale1 = (ImageView) findView(R.id.home_product_sale1);
		iv_home_product_sale2 = (ImageView) findView(R.id.home_product_sale2);
		iv_home_product_sale3 = (ImageView) findView(R.id.home_product_sale3);
		iv_home_product_staff1 = (ImageView) findView(R.id.home_product_staff1);
		iv_home_product_staff2 = (ImageView) findView(R.id.home_product_staff2);
		iv_home_product_staff3 = (ImageView) findView(R.id.home_product_staff3);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initEventListener() {
		
	}

	@Override
	public void initData() {
		//我的服务
		if(homeServices == null){
			// The code "1" marks the client page, where the agent fragment passes "2"; the false
			// flag is the same in both.
			homeServices = new HomeServices(getActivity(),horizontalListView,"1",false);
		}else{
			homeServices.setDataWithUser();
		}
		if(homeHuodongs == null){
			// Gets both the client and the other gallery containers, which it keeps until destory
			// is called in onDestroy.
			homeHuodongs = new HomeHuodongs(getActivity(),ll_huodong_clent,ll_huodong_orther,gv_huodong_clent,gv_huodong_orther,"1");
		}else{
			homeHuodongs.setDataWithUser();
		}
		if(homeProducts == null){
			// Argument order is the three containers, then the client, sale and staff slots 1 to
			// 3; the same order is repeated in refrshHomeProducts.
			homeProducts = new HomeProducts(getActivity(),ll_user_home_product,ll_salse_home_product,ll_staff_home_product
					,iv_home_product_client1,iv_home_product_client2,iv_home_product_client3
					,iv_home_product_sale1,iv_home_product_sale2,iv_home_product_sale3
					,iv_home_product_staff1,iv_home_product_staff2,iv_home_product_staff3,"1");
		}else{
			homeProducts.setDataWithUser();
		}	
	}
	
	/**
	 * Create-or-refresh for products alone, usable before or after initData has built the helper.
	 */
	public void refrshHomeProducts(){
		if(homeProducts == null){
			homeProducts = new HomeProducts(getActivity(),ll_user_home_product,ll_salse_home_product,ll_staff_home_product
					,iv_home_product_client1,iv_home_product_client2,iv_home_product_client3
					,iv_home_product_sale1,iv_home_product_sale2,iv_home_product_sale3
					,iv_home_product_staff1,iv_home_product_staff2,iv_home_product_staff3,"1");
		}else{
			homeProducts.setDataWithUser();
		}	
	}
	/**
	 * Create-or-refresh for services alone, with the same "1" code and false flag as initData.
	 */
	public void refrshHomeServices(){
		if(homeServices == null)
		{
			homeServices = new HomeServices(getActivity(),horizontalListView,"1",false);
		}else{
			homeServices.setDataWithUser();
		}
	}
	@Override
	public void actionPerformed(ActionEvent action) {
	}

	@Override
	public void viewOnClick(View v) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LorviRelLog.logError("clentFragment onResume");	
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only logs; showing the fragment again does not reload data here, that is left to
		// initData or the refrsh methods.
		LorviRelLog.logError("clentFragment onHiddenChanged");	
		super.onHiddenChanged(hidden);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers destruction before initData ran; only the activities helper is
		// released.
		if(homeHuodongs != null){
			homeHuodongs.destory();
		}
	}
}
