/*
 * Agent home page fragment. initViews looks up the views for the sales-first banner, the service
 * list, the activity galleries and the product images. initData hands them to four helpers,
 * HomeSalesFirsts, HomeServices, HomeHuodongs and HomeProducts, each with the code "2". Each
 * helper is built on the first initData and only gets setDataWithUser on later calls, so views are
 * bound once and then refreshed. refrshHomeProducts and refrshHomeServices do the same
 * create-or-refresh for one helper each, and onDestroy releases the activities helper.
 */
package com.lorvirel.app.main.homepage.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.HorizontalListView;
import com.lorvirel.app.common.view.auto.GalleryView;
import com.lorvirel.app.main.homepage.java.HomeHotProducts;
import com.lorvirel.app.main.homepage.java.HomeHuodongs;
import com.lorvirel.app.main.homepage.java.HomeProducts;
import com.lorvirel.app.main.homepage.java.HomeSalesFirsts;
import com.lorvirel.app.main.homepage.java.HomeServices;
import com.lorvirel.app.main.homepage.java.HomeTeleviseLive;
import com.lorvirel.app.main.homepage.java.HomeTopBanners;

import pl.droidsonroids.gif.GifImageView;

public class HomepageAgentFragment extends BaseFragment {

	/**
	 * Handed to HomeServices, which fills it with the service modules.
	 */
	private HorizontalListView horizontalListView;
	/**
	 * Typed as ImageView although it is looked up from the GIF view id; it is passed to
	 * HomeSalesFirsts as is.
	 */
	private ImageView gifImageView;
	private LinearLayout hotProductLL;
	
	//首页头上点击进入不同界面滚动轮播图
	private HomeTopBanners     homeTopBanners = null;
	//销售第一
	private HomeSalesFirsts    homeSalesFirsts = null;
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
	//首页头部文件
	private RelativeLayout rl_sales_first_agent,rl_sales_first_staff;
	/**
	 * Agent and staff variants of each section are both looked up and passed on; this fragment
	 * never changes their visibility itself.
	 */
	private LinearLayout ll_sales_first_agent,ll_sales_first_staff,ll_salse_home_product,ll_staff_home_product;
	private RelativeLayout ll_user_home_product;
	/**
	 * The client product slots are GifImageView, while the sale and staff slots are plain
	 * ImageView; the casts in initViews must match these types.
	 */
	private GifImageView iv_home_product_client1,iv_home_product_client2,iv_home_product_client3;
	private ImageView iv_home_product_sale1,iv_home_product_sale2,iv_home_product_sale3;
	private ImageView iv_home_product_staff1,iv_home_product_staff2,iv_home_product_staff3;
	
	private TextView tv_sales_name,tv_sales_empName,tv_sales_totalPre;
	private TextView tv_sales_name_staff,tv_sales_empName_staff,tv_sales_totalPre_staff;
	//最新活动
	private LinearLayout ll_huodong_clent,ll_huodong_orther;
	private GalleryView gv_huodong_clent,gv_huodong_orther; 		  //活动
	private ImageView iv_staff_bg;
	
	@Override
	public int getRootLayoutId() {
		return R.layout.fragment_homepage_agent;
	}

	@Override
	public void initViews() {
		// Each cast must match the view type declared in fragment_homepage_agent, or initViews
		// throws a ClassCastException.
		gifImageView = (ImageView) findView(R.id.view_gifview_sales_first);
		ll_sales_first_agent = (LinearLayout) findView(R.id.ll_sales_first_agent);
		ll_sales_first_staff = (LinearLayout) findView(R.id.ll_sales_first_staff);
		tv_sales_empName = (TextView) findView(R.id.tv_home_empname_agent);
		tv_sales_name = (TextView) findView(R.id.tv_home_name_agent);
		tv_sales_totalPre = (TextView) findView(R.id.tv_home_totalprem_agent);
		rl_sales_first_agent = (RelativeLayout) findView(R.id.ll_salse_agent_first);
		rl_sales_first_staff = (RelativeLayout) findView(R.id.ll_salse_staff_first);
		iv_staff_bg = (ImageView) findView(R.id.iv_staff_sales_first);
		tv_sales_empName_staff = (TextView) findView(R.id.tv_home_empname_staff);
		tv_sales_name_staff = (TextView) findView(R.id.tv_home_name_staff);
		tv_sales_totalPre_staff = (TextView) findView(R.id.tv_home_totalprem_staff);
		horizontalListView = (HorizontalListView) findView(R.id.view_staff_hlistview_horizontal);
		//最新活动
		ll_huodong_clent = (LinearLayout) findView(R.id.ll_home_huodong_clent);
		ll_huodong_orther = (LinearLayout) findView(R.id.ll_home_huodong_orther);
		gv_huodong_clent = (GalleryView) findView(R.id.tv_home_huodong_content_clent);
		gv_huodong_orther = (GalleryView) findView(R.id.tv_home_huodong_content_orther);
		//热销商品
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
		if(homeSalesFirsts == null){
			// Positional arguments: the agent and staff RelativeLayouts, the GIF view, the staff
			// background, the agent and staff LinearLayouts, then the agent texts as empName,
			// name, totalPre, then the staff texts in the same order. Swapping two of the same
			// type still compiles but binds the wrong view.
			homeSalesFirsts = new HomeSalesFirsts(getActivity(),rl_sales_first_agent,rl_sales_first_staff,gifImageView,iv_staff_bg,ll_sales_first_agent,ll_sales_first_staff
					,tv_sales_empName,tv_sales_name,tv_sales_totalPre
					,tv_sales_empName_staff,tv_sales_name_staff,tv_sales_totalPre_staff,"2");
		}else{
			// On later calls the existing helper keeps its views and only reloads data for the
			// current user.
			homeSalesFirsts.setDataWithUser();
		}
		if(homeServices == null){
			// Every helper here gets "2", while the client fragment passes "1" to the same
			// constructors.
			homeServices = new HomeServices(getActivity(),horizontalListView,"2",false);
		}else{
			homeServices.setDataWithUser();
		}
		if(homeHuodongs == null){
			homeHuodongs = new HomeHuodongs(getActivity(),ll_huodong_clent,ll_huodong_orther,gv_huodong_clent,gv_huodong_orther,"2");
		}else{
			homeHuodongs.setDataWithUser();
		}
		if(homeProducts == null){
			// Three containers come first, then the client, sale and staff image slots in groups
			// of three, numbered 1 to 3.
			homeProducts = new HomeProducts(getActivity(),ll_user_home_product,ll_salse_home_product,ll_staff_home_product
					,iv_home_product_client1,iv_home_product_client2,iv_home_product_client3
					,iv_home_product_sale1,iv_home_product_sale2,iv_home_product_sale3
					,iv_home_product_staff1,iv_home_product_staff2,iv_home_product_staff3,"2");
		}else{
			homeProducts.setDataWithUser();
		}
	}
	/**
	 * Same create-or-refresh as in initData, so it works whether or not initData has already built
	 * the helper; it uses whatever views initViews has set.
	 */
	public void refrshHomeProducts(){
		if(homeProducts == null){
			homeProducts = new HomeProducts(getActivity(),ll_user_home_product,ll_salse_home_product,ll_staff_home_product
					,iv_home_product_client1,iv_home_product_client2,iv_home_product_client3
					,iv_home_product_sale1,iv_home_product_sale2,iv_home_product_sale3
					,iv_home_product_staff1,iv_home_product_staff2,iv_home_product_staff3,"2");
		}else{
			homeProducts.setDataWithUser();
		}
	}
	/**
	 * Rebuilds or refreshes only the service list, with the same "2" code and false flag as
	 * initData.
	 */
	public void refrshHomeServices(){
		if(homeServices == null)
		{
			homeServices = new HomeServices(getActivity(),horizontalListView,"2",false);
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
		// Logs at error level on every resume; no data is reloaded here.
		LorviRelLog.logError("agentFragment onResume");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a fragment destroyed before initData built the helper;
		// homeHuodongs is the only helper told to release anything.
		if(homeHuodongs != null){
			homeHuodongs.destory();
		}
	}
}
