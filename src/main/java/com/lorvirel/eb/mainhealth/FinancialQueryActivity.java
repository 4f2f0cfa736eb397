/*
 * Shows two tabs: banner images for financial products built from module entries, and the
 * signed-in user's own holdings split by fin type into "U" and "F" products. Requests go out
 * through ProductHttpPostOp, and replies come back later through actionPerformed, because onCreate
 * registers the activity with EventsHandler. The replies fill the cached list and buyer-info
 * fields and trigger a redraw. flagUniversalInsurance picks which type's cache every show method
 * renders. onResume re-reads the user: it refetches after a login or registration launched here,
 * and drops every cache once the user is signed out.
 */
package com.lorvirel.eb.mainhealth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.BitmapUtil;
import com.lorvirel.eb.common.util.EncodesUtil;
import com.lorvirel.eb.common.view.NoScrollListview;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.product.activity.LianTouProductAdatper;
import com.lorvirel.eb.product.activity.WanNengProductAdatper;
import com.lorvirel.eb.product.entity.BuyerInfo;
import com.lorvirel.eb.product.entity.Product;
import com.lorvirel.eb.product.event.GetMyMoneyListEvent;
import com.lorvirel.eb.product.event.GetRevenueInfoEvent;
import com.lorvirel.eb.product.event.ProductEvent;
import com.lorvirel.eb.product.op.ProductHttpPostOp;
import com.lorvirel.eb.register.activity.RegisterMobileNoActivity2;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FinancialQueryActivity extends WaitingActivity implements ActionEventListener,
    View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
  
  /**
   * Static handle set in onCreate and cleared in onDestroy; used as the Context for HTTP ops,
   * navigation, adapters and dialogs in this class.
   */
  public static  FinancialQueryActivity activity = null;
  /**
   * Current account from the application; null means signed out, which blocks every HTTP request
   * here and makes the my-finance tab show the login prompt.
   */
  public User user;
  public RadioGroup radioGroupFinaning;
  public RadioButton radioButtonFinaningProduct, radioButtonMyFinaning;
  
  /**
   * Created lazily by whichever of getMyFinaningListHttp or getRevenueInfo runs first, then reused
   * for both kinds of request.
   */
  ProductHttpPostOp productHttpPostOp;
  /**
   * Raw product list from the last successful my-money-list reply; getMyFinaningList splits it by
   * fin type into the two lists below.
   */
  List<Product> myFinanintProductList;
  boolean flagUniversalInsurance = true; //我的理财 万能险=true  投连险=false
  /**
   * Latest revenue info per type, filled from replies whose buyer info has fin type U or F; while
   * both are null, getRevenueInfo requests both types.
   */
  BuyerInfo universalInsBuyerInfo,insuranceInBuyerInfo;
  List<Product> universalInsuranceList,insuranceInvestmentList;
  Handler handler;
  /**
   * Set when login or registration is launched, so the next onResume hides the prompt and
   * refetches; every onResume clears it again.
   */
  private boolean needReOnload = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_financial_query);
    ((MainApplication)getApplication()).addActivity(this);
    user =((MainApplication)getApplication()).getUser_2();
    activity = this;
    // initView must run before regisiterClickEvent, which attaches a listener to
    // radioGroupFinaning.
    initView();
    regisiterClickEvent();
    initData();
    EventsHandler eventshandler=EventsHandler.getIntance();
    // Lets actionPerformed receive the reply events; onDestroy removes the entry only while this
    // instance still holds the static handle.
    eventshandler.registerListener(this);
  }
  
  
  private void regisiterClickEvent() {
    findViewById(R.id.id_text_back).setOnClickListener(this);
    findViewById(R.id.id_button_login_now).setOnClickListener(this);
    findViewById(R.id.id_button_regist_now).setOnClickListener(this);
    findViewById(R.id.button_finaning_buy_now).setOnClickListener(this);
    findViewById(R.id.bt_financial_add).setOnClickListener(this);
    radioGroupFinaning.setOnCheckedChangeListener(this);
    findViewById(R.id.textview_universal_insurance).setOnClickListener(this);
    findViewById(R.id.textview_insurance_investment).setOnClickListener(this);
    findViewById(R.id.imageview_question_mark).setOnClickListener(this);
    findViewById(R.id.imageview_question_mark_yesterday_income).setOnClickListener(this);
    findViewById(R.id.linearlayout_my_finaning_white_tip).setOnClickListener(this);
    findViewById(R.id.id_my_finaning_white_tip_close).setOnClickListener(this);   
   
  }

  
  private void initData() {
    // Posts the delayed scroll in myFinaningScrollTop, so it must exist before showMyFinaningView
    // runs below.
    handler = new Handler(){

      @Override
      public void handleMessage(Message msg) {
        int what = msg.what;
      }
      
    };
    // Signed-out users land on the product tab and signed-in users on my-finance, which draws from
    // cache at once and is redrawn as replies arrive.
    if(user == null){
      showFinaningProductView();
    }else{
      if(universalInsuranceList == null && insuranceInvestmentList == null){
        getMyFinaningListHttp();                
      }      
      getRevenueInfo();
      showMyFinaningView();
    }
  }

  private void initView() {    
    radioGroupFinaning = (RadioGroup) findViewById(R.id.radiogroup_finaning);
    radioButtonFinaningProduct = (RadioButton) findViewById(R.id.radiobutton_finaning_product);
    radioButtonMyFinaning = (RadioButton) findViewById(R.id.radiobutton_my_finaning);
    
  }


  @Override
  public void onClick(View view) {
    switch(view.getId()){
      case R.id.id_text_back:
        finish();
        break;
      case R.id.textview_universal_insurance://万能险
        // Switching type relabels the total at once; when signed in, it requests that type's
        // revenue and the full list, and shows cached data until the replies come back.
        flagUniversalInsurance = true;
        showMyFinaningTotleAmount();
        if(user != null){
          getRevenueInfo();
          getMyFinaningListHttp();
         showUniversalInsurance();
        }
        break;
      case R.id.textview_insurance_investment://投连险
        flagUniversalInsurance = false;
        showMyFinaningTotleAmount();
        if(user != null){
          getRevenueInfo(); 
          getMyFinaningListHttp();
          showInsuranceInvestment();
        }
        break;
      case R.id.bt_financial_add:
        String url = HttpPostOp.PROXY_IP_HEAD + "/SL_EFS/mweb/policy/policyManage.shtml";
        ModuleUrlActivity.gotoModuleUrlActivity(activity,url,0);
        break;
      case R.id.button_finaning_buy_now:
        showFinaningProductView();  
        break;
      // Both the question icon and a tap on the tip itself show the tip; only the close view hides
      // it.
      case R.id.imageview_question_mark_yesterday_income:
        showMyFinaningWhiteQuestionTip(true); 
        break;
      case R.id.linearlayout_my_finaning_white_tip:
        showMyFinaningWhiteQuestionTip(true);
        break;
      case R.id.id_my_finaning_white_tip_close:
        showMyFinaningWhiteQuestionTip(false); 
        break;  
      case R.id.imageview_question_mark:
        // The explanation text follows the selected type, because the amount shown means a
        // different total for each type.
        if (flagUniversalInsurance) {
          //万能险
          showFinaningBuyTipDialog("总账户价值为您购买的所有万能险账户价值之和");
        }else {
          //投连险
          showFinaningBuyTipDialog("持有金额为您购买的所有投连险金额之和");
        }
        break;
      // Reached only after showFinaningMyNoLoginLayout(true) has attached this listener to the
      // prompt; a tap there just hides it.
      case R.id.linearlayout_no_login_finaning:
        findViewById(R.id.linearlayout_no_login_finaning).setVisibility(View.GONE);
        break;
      case R.id.id_button_login_now:
        Login2Activity.gotoLogin2Activity(activity);
        // Marks that the user may come back signed in, so onResume will refetch.
        needReOnload = true;
        break;
      case R.id.id_button_regist_now:
        RegisterMobileNoActivity2.gotoRegisterMobileNoActivity(activity);
        needReOnload = true;
        break;
      default:
        break;
    }    
  }


  @Override
  protected void onResume() {
    super.onResume();  
    // Re-read because the user may have signed in or out on another screen.
    user =((MainApplication)getApplication()).getUser_2();
    // Refetches only when login or registration was launched from this screen.
    if(user != null && needReOnload){
      showFinaningMyNoLoginLayout(false);
      getMyFinaningListHttp();
      getRevenueInfo();
    }
    // Dropping every cache means a later sign-in shows no old data, and getRevenueInfo then
    // requests both types again.
    if(user == null){
      myFinanintProductList = null;
      universalInsBuyerInfo = null;
      insuranceInBuyerInfo = null;
      universalInsuranceList = null;
      insuranceInvestmentList= null;
    }
    needReOnload = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A newer instance has already taken over both the handle and the listener entry.
    if (activity == this) {
      EventsHandler.getIntance().removeListener(this);
      activity = null;
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parentview, View view, int pos, long arg3) {
    if(parentview.getId() == R.id.listview_my_finaning){
      // The item is a Product from whichever adapter is currently set, and its detail URL is
      // opened.
      Product product = (Product) parentview.getAdapter().getItem(pos);
      ModuleUrlActivity.gotoModuleUrlActivity(activity, product.getDetailUrl(), 1);
    }
  }

  //接口回调
  @Override
  public void actionPerformed(ActionEvent e) {
    switch(e.getEventType()){
      case ProductEvent.CLIENT_EVENT_GET_MY_MONEY_LIST://我的理财产品列表
        GetMyMoneyListEvent getMyMoneyListEvent = (GetMyMoneyListEvent) e;
        Log.i("sino","getMyMoneyListEvent.rspinfo.productList==" + (getMyMoneyListEvent.rspinfo == null ? null : getMyMoneyListEvent.rspinfo.productList));
        // Only a reply with error 0 is used; any other reply leaves the cached lists and the view
        // unchanged.
        if(getMyMoneyListEvent!= null && getMyMoneyListEvent.rspinfo != null && getMyMoneyListEvent.rspinfo.error == 0){
          myFinanintProductList = getMyMoneyListEvent.rspinfo.productList;
          // An empty or null list shows the not-bought layout and skips the split, so the two type
          // lists keep their earlier contents.
          if(getMyMoneyListEvent.rspinfo.productList != null && getMyMoneyListEvent.rspinfo.productList.size() != 0){
            showNoBuyFinaningProductLayout(false);                
            // The split must happen before the selected type's list view reads it.
            getMyFinaningList();
            if (flagUniversalInsurance) {
              showUniversalInsuranceListView();
            }else {
              showInsuranceInvestmentListView();
            }           
          }else{
            //未购买
            showNoBuyFinaningProductLayout(true);
          }
        }        
        break;
      case ProductEvent.CLIENT_EVENT_GET_REVENUE_INFO://收益信息
        GetRevenueInfoEvent getRevenueInfoEvent = (GetRevenueInfoEvent) e;
        if(getRevenueInfoEvent != null && getRevenueInfoEvent.rspinfo !=null){
          // The buyer info's own fin type picks which cache is filled, not the type that was
          // requested; any other type is dropped.
          if("U".equals(getRevenueInfoEvent.rspinfo.buyerInfo.getFinType())){
            universalInsBuyerInfo = getRevenueInfoEvent.rspinfo.buyerInfo;
          }else if("F".equals(getRevenueInfoEvent.rspinfo.buyerInfo.getFinType())){
            insuranceInBuyerInfo = getRevenueInfoEvent.rspinfo.buyerInfo;
          }
          // Only the selected type is shown, so a reply for the other type just fills its cache
          // for a later switch.
          showMyFinaningBuyInfo();
        }        
        break;
    }
  }
  
  /**
   * 显示理财产品
   */
  public void showFinaningProductView(){
    // If this changes the selection, RadioGroup calls onCheckedChanged, which runs this method
    // once more; there the check is a no-op because the button is already selected.
    radioGroupFinaning.check(R.id.radiobutton_finaning_product);    
    findViewById(R.id.scrollview_finaning_product).setVisibility(View.VISIBLE);
    findViewById(R.id.linearlayout_my_finaning).setVisibility(View.GONE);    
    showFinaningProduct();
  }
  
  private void showFinaningProduct(){
    ModuleOp moudleop = ModuleOp.getIntance();
    Vector<com.lorvirel.eb.module.entity.Module> finaningProducts = moudleop.getFinaningProduct(activity);
    LinearLayout.LayoutParams lp = null;
    LinearLayout linearLayoutFinaningProductContent = (LinearLayout) findViewById(R.id.linearlayout_finaning_product_content);
    // Cleared first so that repeated calls rebuild the banners rather than append to them.
    linearLayoutFinaningProductContent.removeAllViews();
    if(finaningProducts != null && finaningProducts.size()>0){
      for(int i=0;i<finaningProducts.size();i++){
        com.lorvirel.eb.module.entity.Module module = finaningProducts.get(i);
        // Icon bytes are stored encoded and decoded once here; both the height measurement and the
        // bitmap use the result.
        byte[] moduleIconByte= EncodesUtil.decode(module.getModuleIconByte());
        // The banner height is taken once from the first icon's height and reused for every banner.
        if(lp == null){
          lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitmapUtil.getImageViewHeight(activity,moduleIconByte));
        }
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A null bitmap leaves the ImageView empty, but it still takes up the shared banner
        // height.
        Bitmap bitmap = getLoacalBitmap(moduleIconByte);
        if (bitmap!=null) {
          imageView.setImageBitmap(bitmap);
        }
        // The tag carries each banner's module to its click listener.
        imageView.setTag(module);
        imageView.setOnClickListener(new View.OnClickListener(){
          @Override
          public void onClick(View view) {

            com.lorvirel.eb.module.entity.Module module = (com.lorvirel.eb.module.entity.Module) view.getTag();
            
            // Modules with run type RUN_OTHER are logged and do nothing on click.
            if (module != null && "RUN_OTHER".equalsIgnoreCase(module.getModuleRunType())) {
              LorviRelLog.logError("ModuleRunType  RUN_OTHER 点击终止");
              return;
            }
            
            ModuleOp.moduleUrlRun(activity, module,user); 
            
          }
        });
        
       // Each view gets its own LayoutParams because only it gets the margin; with three modules,
       // the first two get a 30 px bottom margin and the last gets none.
       LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(lp.width, lp.height);
       if (i!=finaningProducts.size()-1) {
          itemLp.setMargins(0, 0, 0, 30);
        }
        
       linearLayoutFinaningProductContent.addView(imageView, itemLp);
      }
    }
  }
  
  /*** 
   * 加载本地图片 
   * @param iconByte
   * @return 
   */ 
  public static synchronized Bitmap getLoacalBitmap(byte[] iconByte) { 
    // Returns null when the bytes are not a decodable image; a null array throws on .length, which
    // the catch turns into a null result.
    Bitmap bitmap = null;
    try { 
        bitmap = BitmapFactory.decodeByteArray(iconByte,0,iconByte.length);
    } catch (Exception e) { 
        e.printStackTrace(); 
    } 
    return bitmap;
  } 
  
  //我的理财列表
  private void getMyFinaningListHttp() {
    if(user != null){
    if(productHttpPostOp == null){
      productHttpPostOp = new ProductHttpPostOp(activity);
    }
    // The reply arrives as a CLIENT_EVENT_GET_MY_MONEY_LIST event in actionPerformed.
    productHttpPostOp.getMyMoneyList(user.getUserId());
    }
  }
  
  //收益信息
  private void getRevenueInfo(){
    if(user != null){
      if(productHttpPostOp == null){
        productHttpPostOp = new ProductHttpPostOp(activity);
      }      
      // With nothing cached, both types are requested so a later tab switch has data. For example,
      // the first call asks for U and F, and a later tap on the F tab asks only for F.
      if(universalInsBuyerInfo == null && insuranceInBuyerInfo == null){
        productHttpPostOp.getRevenueInfo(user.getUserId(),"U");
        productHttpPostOp.getRevenueInfo(user.getUserId(),"F");
      }else{
        if (flagUniversalInsurance) {
          productHttpPostOp.getRevenueInfo(user.getUserId(),"U");  
        }else{
          productHttpPostOp.getRevenueInfo(user.getUserId(),"F");
        }
      }      
    }
  }
  
  /**
   * 显示我的理财
   */
  private void showMyFinaningView(){
    radioGroupFinaning.check(R.id.radiobutton_my_finaning);
    findViewById(R.id.scrollview_finaning_product).setVisibility(View.GONE);
    findViewById(R.id.linearlayout_my_finaning).setVisibility(View.VISIBLE);
    // Signed out: covers the section with both the not-bought and the login layouts.
    if(user == null){
      //未登录 ，显示登录页面
      showNoBuyFinaningProductLayout(true); 
      showFinaningMyNoLoginLayout(true);
    }else{
      showFinaningMyNoLoginLayout(false);
      showMyFinaningBuyInfo();
      showMyFinaningTotleAmount();
      //用户登陆
      if (flagUniversalInsurance) {
        //万能险情况下
        showUniversalInsurance();
      }else{
        //投连险
        showInsuranceInvestment();
      }
    }
    
  }
  
  private void showNoBuyFinaningProductLayout(boolean isShow){
    if(isShow){
      findViewById(R.id.linearLayout_no_buy_finaning).setVisibility(View.VISIBLE);
    }else{
      findViewById(R.id.linearLayout_no_buy_finaning).setVisibility(View.GONE);
    }
  }
  
  private void showFinaningMyNoLoginLayout(boolean isShow){
    if(isShow){
      findViewById(R.id.linearlayout_no_login_finaning).setVisibility(View.VISIBLE);
      // The prompt's tap is handled in onClick, which hides it.
      findViewById(R.id.linearlayout_no_login_finaning).setOnClickListener(this);;
    }else{
      findViewById(R.id.linearlayout_no_login_finaning).setVisibility(View.GONE);
    }
  }
  
  private void showMyFinaningBuyInfo(){    
    if (flagUniversalInsurance) {
      //万能险数据显示
      if(universalInsBuyerInfo != null){
        ((TextView)findViewById(R.id.textview_yesterday_income)).setText(TextUtils.isEmpty(universalInsBuyerInfo.getYesterdayRevenue())?"":universalInsBuyerInfo.getYesterdayRevenue());
        ((TextView)findViewById(R.id.textview_accumulated_income)).setText(TextUtils.isEmpty(universalInsBuyerInfo.getTotalRevenue())?"":universalInsBuyerInfo.getTotalRevenue());
        ((TextView)findViewById(R.id.textview_buy_amount)).setText(TextUtils.isEmpty(universalInsBuyerInfo.getHoldAmount())?"":universalInsBuyerInfo.getHoldAmount());
      }     
    }else{
      //投连险购买信息
      if(insuranceInBuyerInfo != null){
        ((TextView)findViewById(R.id.textview_yesterday_income)).setText(TextUtils.isEmpty(insuranceInBuyerInfo.getYesterdayRevenue())?"":insuranceInBuyerInfo.getYesterdayRevenue());
        ((TextView)findViewById(R.id.textview_accumulated_income)).setText(TextUtils.isEmpty(insuranceInBuyerInfo.getTotalRevenue())?"":insuranceInBuyerInfo.getTotalRevenue());
        ((TextView)findViewById(R.id.textview_buy_amount)).setText(TextUtils.isEmpty(insuranceInBuyerInfo.getHoldAmount())?"":insuranceInBuyerInfo.getHoldAmount());
      }
    }
  }
  
  private void showMyFinaningTotleAmount(){
    if(flagUniversalInsurance){
      ((TextView)findViewById(R.id.textview_totle_amount)).setText("总账户价值（元）");
    }else{
      ((TextView)findViewById(R.id.textview_totle_amount)).setText("持有金额（元）");
    }
  }
  

  //万能险
  private void showUniversalInsurance() {
    ((TextView)findViewById(R.id.textview_universal_insurance)).setTextColor(0xffff5a5f);
    ((TextView)findViewById(R.id.textview_insurance_investment)).setTextColor(0xff9e9e9e);
    // The list is redrawn from cache, then the page scrolls to the top once layout has settled.
    showMyFinaningBuyInfo();
    showUniversalInsuranceListView();
    myFinaningScrollTop();
    
  }
  
  //投连险
  private void showInsuranceInvestment(){
    ((TextView)findViewById(R.id.textview_universal_insurance)).setTextColor(0xff9e9e9e);
    ((TextView)findViewById(R.id.textview_insurance_investment)).setTextColor(0xffff5a5f);
    showMyFinaningBuyInfo();
    showInsuranceInvestmentListView();
    myFinaningScrollTop();
  }

  //万能险列表
  private void showUniversalInsuranceListView() {    
    // A null or empty list shows the not-bought layout in place of the list.
    if(universalInsuranceList != null && universalInsuranceList.size()>0){
      showNoBuyFinaningProductLayout(false);
      NoScrollListview listviewUniversalInsurance = (NoScrollListview) findViewById(R.id.listview_my_finaning);
      // A new adapter is set on each redraw, and the click listener routes taps to onItemClick.
      listviewUniversalInsurance.setAdapter(new WanNengProductAdatper(activity, universalInsuranceList));
      listviewUniversalInsurance.setOnItemClickListener(this);
    }else{
      showNoBuyFinaningProductLayout(true);
    }
  }
  //投连险列表
  private void showInsuranceInvestmentListView() {
    if(insuranceInvestmentList != null && insuranceInvestmentList.size()>0){
      showNoBuyFinaningProductLayout(false);
      NoScrollListview listviewInsuranceInvestment = (NoScrollListview) findViewById(R.id.listview_my_finaning);
      listviewInsuranceInvestment.setAdapter(new LianTouProductAdatper(activity, insuranceInvestmentList));
      listviewInsuranceInvestment.setOnItemClickListener(this);
    }else{
      showNoBuyFinaningProductLayout(true);
    }
    
  }
  

  private void getMyFinaningList() {
    // A null or empty raw list leaves both type lists untouched. Products with a fin type other
    // than U or F go into neither list; for example, [U, F, U, X] gives 2 and 1.
    if(myFinanintProductList != null && myFinanintProductList.size()>0){
      // Existing lists are cleared and refilled rather than replaced.
      if(universalInsuranceList == null){
        universalInsuranceList = new ArrayList<Product>();
      }else{
        universalInsuranceList.clear();
      }
      if(insuranceInvestmentList == null){
        insuranceInvestmentList = new ArrayList<Product>();
      }else{
        insuranceInvestmentList.clear();
      }
      for(int i=0;i<myFinanintProductList.size();i++){
        if("U".equals(myFinanintProductList.get(i).getFinType())){
          universalInsuranceList.add(myFinanintProductList.get(i));
        }else if("F".equals(myFinanintProductList.get(i).getFinType())){
          insuranceInvestmentList.add(myFinanintProductList.get(i));
        }
      }
    }
  }

  
  public static void gotoFinancialQueryActivity(Context context) {
    Intent i = new Intent();
    i.setClass(context, FinancialQueryActivity.class);
    context.startActivity(i);
  }
  
  private void showFinaningBuyTipDialog(String content){
    View v = LayoutInflater.from(activity).inflate(R.layout.pop_buy_amount_tip_dialog, null);
    LinearLayout layout = (LinearLayout)v.findViewById(R.id.id_pop_buy_amount_tip_dialog);
    // Built on the static activity handle, so it needs a live instance.
    final Dialog loadingDialog = new Dialog(activity,R.style.LoadingDialog);
    if(!TextUtils.isEmpty(content)){
      ((TextView)v.findViewById(R.id.id_textview_questiong_content)).setText(content);
    }else{
      ((TextView)v.findViewById(R.id.id_textview_questiong_content)).setText("");
    }
    WindowManager windowManager = getWindowManager();
    Display display = windowManager.getDefaultDisplay();
    WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
    // Integer division runs first: a 1081 px display gives 1081/4 = 270, then 270*3 = 810 px.
    lp.width = display.getWidth()/4*3;
    loadingDialog.setCancelable(true);
    // Only the inner layout from the inflated view becomes the content, at the computed width.
    loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(lp.width, LinearLayout.LayoutParams.WRAP_CONTENT));
    // The cancel icon dismisses the dialog, and setCancelable(true) also lets the back key do so.
    v.findViewById(R.id.id_imageview_cancel).setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        loadingDialog.dismiss();        
      }      
    });
    loadingDialog.show();
    
  }
  
  private void showMyFinaningWhiteQuestionTip(boolean isShow){
    if(isShow){
      findViewById(R.id.linearlayout_my_finaning_white_tip).setVisibility(View.VISIBLE);
    }else{
      findViewById(R.id.linearlayout_my_finaning_white_tip).setVisibility(View.GONE);
    }    
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
    if(group.getId() == R.id.radiogroup_finaning){
      if(checkedId == R.id.radiobutton_finaning_product){        
          // The isChecked guard skips callbacks for a button being unchecked.
          if(radioButton.isChecked()){
            showFinaningProductView();
          }         
      }else if(checkedId == R.id.radiobutton_my_finaning){        
          if(radioButton.isChecked()){
            showMyFinaningView();
            // Scrolls after switching tabs, since the my-finance view may still hold an earlier
            // scroll position.
            myFinaningScrollTop();
          }          
      }
    }
  }

  private void myFinaningScrollTop(){
    // Posting with a 5 ms delay lets the visibility and list changes lay out first.
    // ScrollView.scrollTo clamps to its bounds, so y = -200 ends at the top.
    handler.postDelayed(new Runnable(){
      @Override
      public void run() {
        ((ScrollView)findViewById(R.id.scrollview_my_finaning)).scrollTo(0, -200);//scrollView显示到顶部
      }      
    }, 5);
  }
  
}
