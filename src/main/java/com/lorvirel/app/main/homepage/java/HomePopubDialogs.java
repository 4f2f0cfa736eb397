/*
 * Chooses at most one promotional image popup for the home screen and shows it as a dialog, plus a
 * separate present/chance dialog pair driven by an account event. The constructor registers this
 * object for account events and calls setDataWithUser. In portrait only, setDataWithUser loads a
 * module list and filters it by tag substrings in each module's sell-time and sell-count strings,
 * depending on the user type; type "2" first waits for a branch-code event that arrives in
 * actionPerformed. The filtered list then passes a special-permission check, a rank check
 * (ordinary list only) and a morning/afternoon slot choice whose daily display counts live in
 * shared preferences. The static isShowGo flag and the alertDialog field are checked to avoid
 * opening a second popup.
 */
package com.lorvirel.app.main.homepage.java;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetHealthyGoInfoEvent;
import com.lorvirel.app.main.account.event.GetTwoBranchCodeEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/*
*  首页的各种弹框提示，主要处理普通弹窗和营销员的弹窗
*
*
* */
public class HomePopubDialogs implements ActionEventListener {
    //弹窗广告
    private   Vector<Module> popupScreenAd;
   //营销员
    private   Vector<Module> popusScreenAdSaleman;
    /**
     * Host context, used for resources, preferences, dialogs and navigation; the present and
     * chance dialogs cast it to Activity, so it must be an Activity on those paths.
     */
    private  Context context;
    /**
     * The one dialog slot shared by all four show methods: each returns early while it is showing,
     * and each close path sets it back to null so a later popup can open.
     */
    private   AlertDialog alertDialog;
    /**
     * Latest user type passed to setDataWithUser; showPersonalityDialog reads it when the
     * branch-code event arrives, so the selection uses the type from the most recent request.
     */
    private String userType;
    /**
     * Account operations wrapped by LocalProxy with this object as listener; their results come
     * back as events to actionPerformed, not as return values.
     */
    private AccountOpInterface accountOp;
    //待展示的弹窗
    private    Vector<Module> popupSaleman;
    /**
     * Scratch list for the ordinary path; each filter clears it before refilling, so only the
     * latest filter's result reaches showPopubAdNomal.
     */
    private  Vector<Module> popupNomal;
    /**
     * Logged-in user, fetched from the application in setDataWithUser; null turns off the insider,
     * rank, special and employee-number checks and sends image clicks to the login screen instead.
     */
    private  User user;
    /**
     * Preference helper holding the per-day "already shown" flags for the present and chance
     * dialogs.
     */
    private MainSharedPrefrerencesOP MainSpOp;
    /**
     * Static, so every instance shares it: the constructor sets it true, and each slot popup sets
     * it false after showing, which blocks further slot popups until another instance is
     * constructed. The special and rank dialogs neither read nor change it.
     */
    private static Boolean  isShowGo;
    /**
     * Index of the entry that matched none of the four AM/PM slots, or -1; when set it wins over
     * the AM and PM entries in both halves of the day.
     */
    private  int popupCom = -1 ;
    /**
     * This field and the next three hold the indices of the AM order-1, AM order-2, PM order-3 and
     * PM order-4 entries, filled by getPopouScreenType; -1 means no such entry.
     */
    private  int popupAmA = -1;
    private  int popupAmB = -1;
    private  int popupPmA = -1;
    private  int popupPmB = -1;
    /**
     * Daily limits parsed from the description strings of the AM and PM order-2/order-4 entries;
     * -1 until parsed.
     */
    private   int popupAmCount=-1, popupPmCount=-1;
    /**
     * Daily limits parsed from the description strings of the AM and PM order-1/order-3 entries;
     * -1 until parsed.
     */
    private   int popupAmACount=-1,popupPmACount=-1;
    //营销员
    private  int SalemanCom = -1 ;
    private  int SalemanAmA = -1;
    private  int SalemanAmB = -1;
    private  int SalemanPmA = -1;
    private  int SalemanPmB = -1;
    private   int SalemanAmBCount=-1, SalemanPmBCount=-1;
    private   int SalemanAmACount=-1,SalemanPmACount=-1;
    /**
     * Captured once in the constructor, so the present and chance flags are keyed by the day this
     * instance was created, not the day a dialog opens.
     */
    Date date=null;
    SimpleDateFormat dateFormat  = null;

    /**
     * initEvent must run before setDataWithUser: the type "2" path calls
     * accountOp.getTwoBranchCode(), which needs accountOp set and this listener registered to
     * receive the finish event.
     */
    public HomePopubDialogs(Context context,String userType) {
       this.context = context;
       this.userType=userType;
        popupSaleman = new Vector<>();
        popupNomal = new Vector<>();
        // Resetting the static flag here re-enables slot popups for every instance, not only this
        // one.
        isShowGo=true;
        date = new Date();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        initEvent();
        setDataWithUser(userType);


    }

    private void initEvent() {
        // The op gets this object as its listener; the registration on the next line adds it to
        // the global event handler so the result events reach actionPerformed.
        accountOp= (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(context, this), context);
        EventsHandler.getIntance().registerListener(this);
    }

    /**
     * True only for landscape orientation; any other orientation, including undefined, counts as
     * portrait.
     */
    private boolean checkIshorizontal(){
        if(context.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE){

            return true;
        }else{
            return  false;
        }
    }

    /**
     * 设置数据，并且显示相应的弹框
     * @param userType
     */
    public void setDataWithUser(String userType){
        // In landscape nothing is loaded or shown, not even the user; a later call made in
        // portrait is needed for any popup.
        if(!checkIshorizontal()){
            this.userType=userType;
            user = ((MainApplication) context.getApplicationContext()).getUser_2();
            MainSpOp=MainSharedPrefrerencesOP.getInstance(context);
            // Types "1" and "3" use the ordinary popup list through showTempDialog(String); "2"
            // loads saleman alerts and filters them only once the branch code arrives; "4" filters
            // saleman alerts at once; any other value does nothing.
            if ("1".equals(userType)) {
                popupScreenAd = ModuleOp.getIntance().getPopupScreenAd(context);
                showTempDialog(userType);
            } else if ("2".equals(userType)) {
                popusScreenAdSaleman = ModuleOp.getIntance().getSalemanAlert(context);
                // Asynchronous: the answer comes back as CLIENT_EVENT_GET_TWO_BRANCH_FINISH in
                // actionPerformed, which then calls showPersonalityDialog with the code.
                accountOp.getTwoBranchCode();
            }else if ("3".equals(userType)){
                popupScreenAd = ModuleOp.getIntance().getPopupScreenAd(context);
                showTempDialog(userType);
            }else if ("4".equals(userType)){
                popusScreenAdSaleman = ModuleOp.getIntance().getSalemanAlert(context);
                // Type "4" skips the branch-code request and always takes the "N" selection, i.e.
                // only entries whose sell-time string is empty. selectPersonality iterates the
                // saleman list directly, so it must be non-null here.
                Vector<Module> showlist = selectPersonality(null,"N",userType);
                showSaleManDiaolog(showlist);
            }

        }

    }


    /*
     *staffDialog
     * 员工弹框
     *
     * */
    private void showStaffDialog() {
        // Keeps entries whose sell-time string contains "STAFF" anywhere; for example "STAFF,TEMP"
        // matches here and also in the TEMP filter. With a null or empty source list nothing is
        // shown at all.
        if (popupScreenAd!=null&&popupScreenAd.size() > 0) {
            popupNomal.clear();
            for (int i = 0; i < popupScreenAd.size(); i++) {
                if (!TextUtils.isEmpty(popupScreenAd.get(i).getModuleSellTime())) {
                    if (popupScreenAd.get(i).getModuleSellTime().contains("STAFF")) {
                        popupNomal.add(popupScreenAd.get(i));
                    }
                }
            }
            showPopubAdNomal(popupNomal);
        }
    }

    /**
     * tempdialog
     * 临时功能弹框
     *
     */
    private void showTempDialog() {
        // Same filtering as showStaffDialog but for the "TEMP" tag; only reached after
        // hasTempModule found such an entry, so the list passed on is non-empty.
        if (popupScreenAd != null &&popupScreenAd.size() > 0) {
            popupNomal.clear();
            for (int i = 0; i < popupScreenAd.size(); i++) {
                if (!TextUtils.isEmpty(popupScreenAd.get(i).getModuleSellTime())) {
                    if (popupScreenAd.get(i).getModuleSellTime().contains("TEMP")) {
                        popupNomal.add(popupScreenAd.get(i));
                    }
                }
            }
            showPopubAdNomal(popupNomal);
        }
    }

    /***
     *
     * 根据不同的类型选择去加载弹框
     * @param userTye
     *
     */
    private void showTempDialog(String userTye){
        // A user whose insider flag is "Y" sees TEMP entries whenever any exist; otherwise type
        // "1" falls through to the employee-number filter and type "3" to the STAFF filter.
        // Example: insider "Y", no TEMP entries, type "3" gives showStaffDialog.
        if("1".equals(userTye)){//顾客
            if (user != null && "Y".equals(ApplicationSharedPreferences.getIsInsiderInfo(user.getUserId()))) {
                if (hasTempModule()) {
                    showTempDialog();
                }else {
                    showCoustomerDialog();
                }
            } else {
                showCoustomerDialog();
            }

        }else if("3".equals(userTye)){ //员工
            if (user != null && "Y".equals(ApplicationSharedPreferences.getIsInsiderInfo(user.getUserId()))) {
                if (hasTempModule()) {
                    showTempDialog();
                }else {
                    showStaffDialog();
                }
            } else {
                showStaffDialog();
            }
        }
    }

    /*
    * 是否有临时模块类型
    *
    * */
    private boolean hasTempModule() {
        // Stops at the first entry whose sell-time contains "TEMP"; a null or empty list gives
        // false.
        boolean isTempModule=false;
        if (popupScreenAd !=null && popupScreenAd.size() >0){
            for(int i=0;i<popupScreenAd.size();i++){
                if (!TextUtils.isEmpty(popupScreenAd.get(i).getModuleSellTime())) {
                    if (popupScreenAd.get(i).getModuleSellTime().contains("TEMP")) {
                       isTempModule=true;
                        break;
                    }
                }
            }
        }
        return isTempModule ;
    }

    /**
     * 根据不同的类型选择就需要加载不同的数据
     *
     * */
    private void showCoustomerDialog() {
        // The employee-number prefix picks the tag: "H..." selects HGENT entries, "T..." TGENT
        // entries, and any other number CLIENT entries. Example: "T123" selects TGENT. No user or
        // an empty number also falls back to CLIENT.
        if (user!=null&&!TextUtils.isEmpty(user.getEmpNo())) {
            if (user.getEmpNo().startsWith("H")) {//高级营销员
                if (popupScreenAd != null && popupScreenAd.size() > 0) {
                    popupNomal.clear();
                    for (int i = 0; i < popupScreenAd.size(); i++) {
                        if (!TextUtils.isEmpty(popupScreenAd.get(i).getModuleSellTime())) {
                            if (popupScreenAd.get(i).getModuleSellTime().contains("HGENT")) {
                                popupNomal.add(popupScreenAd.get(i));
                            }
                        }
                    }
                    showPopubAdNomal(popupNomal);
                }
            }else if (user.getEmpNo().startsWith("T")) {//训经
                if (popupScreenAd != null && popupScreenAd.size() > 0) {
                    popupNomal.clear();
                    for (int i = 0; i < popupScreenAd.size(); i++) {
                        if (!TextUtils.isEmpty(popupScreenAd.get(i).getModuleSellTime())) {
                            if (popupScreenAd.get(i).getModuleSellTime().contains("TGENT")) {
                                popupNomal.add(popupScreenAd.get(i));
                            }
                        }
                    }
                    showPopubAdNomal(popupNomal);
                }
            }else {
                if (popupScreenAd != null && popupScreenAd.size() > 0) {
                    popupNomal.clear();
                    for (int i = 0; i < popupScreenAd.size(); i++) {
                        if (!TextUtils.isEmpty(popupScreenAd.get(i).getModuleSellTime())) {
                            if (popupScreenAd.get(i).getModuleSellTime().contains("CLIENT")) {
                                popupNomal.add(popupScreenAd.get(i));
                            }
                        }
                    }
                    showPopubAdNomal(popupNomal);
                }
            }
        }else {
            if (popupScreenAd != null && popupScreenAd.size() > 0) {
                popupNomal.clear();
                for (int i = 0; i < popupScreenAd.size(); i++) {
                    if (!TextUtils.isEmpty(popupScreenAd.get(i).getModuleSellTime())) {
                        if (popupScreenAd.get(i).getModuleSellTime().contains("CLIENT")) {
                            popupNomal.add(popupScreenAd.get(i));
                        }
                    }
                }
                showPopubAdNomal(popupNomal);
            }
        }

    }

//是否大专营展业
    private void showPersonalityDialog(String twoBrachCode) {
        // Without saleman alerts the branch code is ignored and nothing is shown.
        if(popusScreenAdSaleman==null||popusScreenAdSaleman.size()==0){
            return;
        }
        Vector<Module> showlist = null;
        //大专营展业单独展示
        if ("8641".equals(twoBrachCode)) {
            showlist = selectPersonality(twoBrachCode,"Y",userType);
        }else {
            showlist = selectPersonality(null,"N",userType);
        }
        showSaleManDiaolog(showlist);

    }



    /**
     * 专拣特殊类型的数据
     * N : 普通展业
     * Y :大专营展业(8641)
     */
    private Vector<Module> selectPersonality(String twoBrachCode,String flag,String userType) {
        // Builds a fresh list in two steps: sell-time decides eligibility ("Y" needs the branch
        // code inside it, "N" needs it empty; any other flag keeps nothing), then sell-counts
        // decides audience by substring. Type "4" needs "I00S" when the stored staff check is "1"
        // and "I001" otherwise; every other type needs "AGENT". Example: type "2", flag "N", empty
        // sell-time, sell-counts "AGENT,I001" is kept. The saleman list must be non-null.
        Vector<Module> getlist =new Vector<>();
        for (int i = 0; i < popusScreenAdSaleman.size(); i++) {
            if("Y".equals(flag)){
                if (!TextUtils.isEmpty(popusScreenAdSaleman.get(i).getModuleSellTime()) && popusScreenAdSaleman.get(i).getModuleSellTime().contains(twoBrachCode)) {
                    if("4".equals(userType)){//staff
                        if("1".equals(ApplicationSharedPreferences.getIsStaffCheck())){ //运营
                            if (!TextUtils.isEmpty(popusScreenAdSaleman.get(i).getModuleSellCounts()) && popusScreenAdSaleman.get(i).getModuleSellCounts().contains("I00S")) {
                                getlist.add(popusScreenAdSaleman.get(i));
                            }
                        }else { //下级
                            if (!TextUtils.isEmpty(popusScreenAdSaleman.get(i).getModuleSellCounts()) && popusScreenAdSaleman.get(i).getModuleSellCounts().contains("I001")) {
                                getlist.add(popusScreenAdSaleman.get(i));
                            }
                        }
                    }else { //agent
                        if (!TextUtils.isEmpty(popusScreenAdSaleman.get(i).getModuleSellCounts()) && popusScreenAdSaleman.get(i).getModuleSellCounts().contains("AGENT")) {
                            getlist.add(popusScreenAdSaleman.get(i));
                        }
                    }

                }
            }else if("N".equals(flag)){
                if (TextUtils.isEmpty(popusScreenAdSaleman.get(i).getModuleSellTime())) {
                    if("4".equals(userType)){
                        if("1".equals(ApplicationSharedPreferences.getIsStaffCheck())){ //运营
                            if (!TextUtils.isEmpty(popusScreenAdSaleman.get(i).getModuleSellCounts()) && popusScreenAdSaleman.get(i).getModuleSellCounts().contains("I00S")) {
                                getlist.add(popusScreenAdSaleman.get(i));
                            }
                        }else { //下级
                            if (!TextUtils.isEmpty(popusScreenAdSaleman.get(i).getModuleSellCounts()) && popusScreenAdSaleman.get(i).getModuleSellCounts().contains("I001")) {
                                getlist.add(popusScreenAdSaleman.get(i));
                            }
                        }
                    }else { //agent
                        if (!TextUtils.isEmpty(popusScreenAdSaleman.get(i).getModuleSellCounts()) && popusScreenAdSaleman.get(i).getModuleSellCounts().contains("AGENT")) {
                            getlist.add(popusScreenAdSaleman.get(i));
                        }
                    }
                }
            }
        }
        return getlist;
    }


    /**
     * 营销员弹框
     *
     *
     */
    private void showSaleManDiaolog(Vector<Module> showlist) {
        // A null or empty selection shows nothing, including the special dialog, because
        // showPopubAdSaleman is never reached.
        if(showlist==null||showlist.size()==0){
            return;
        }
        // The selection is copied into the field list, replacing anything left from an earlier
        // call.
        popupSaleman.clear();
        popupSaleman.addAll(showlist);
        showPopubAdSaleman(popupSaleman);
    }


    /**
     *
    *  根据登录用户的id,判断有为给这个用户设置临时权限并且服务器给的模块也包含SPEC_
    *  若条件成立则显示图片部署，否则不显示
    *
    *
    * */
    private boolean showSpecialDialog(){
        // Shows the first entry whose sell-time contains "SPEC_" when the user's
        // special-permission flag is "Y", and returns true so callers skip every other popup. It
        // searches the whole popupScreenAd rather than the filtered list and ignores isShowGo;
        // types "2" and "4" do not load popupScreenAd in setDataWithUser.
        boolean isspecDialog=false;
        if(user!=null&&"Y".equals(ApplicationSharedPreferences.getSpecialPermissionsFlag(user.getUserId()))){
            if(popupScreenAd!=null&&popupScreenAd.size()>0){
                for(int i=0;i<popupScreenAd.size();i++){
                    if(!TextUtils.isEmpty(popupScreenAd.get(i).getModuleSellTime())){
                        if(popupScreenAd.get(i).getModuleSellTime().contains("SPEC_")){
                            isspecDialog=true;
                            showGoGoGoDialog(popupScreenAd.get(i));
                            break;
                        }
                    }
                }
            }

        }
        return  isspecDialog;
    }


    /*
    *
    * 若等级不为空，则查找服务器给的值，并且根据不同的等级显示不同的Dialog
    *
    * */
    private boolean showRankDialog(){
        // Applies only to insiders with a non-empty rank code. Letters are tested with contains in
        // the fixed order S, A, B, C, D, E, L, so the first listed letter present wins: rank "AS"
        // maps to RANKS. A code with none of these letters gives false.
        boolean isrankdialog=false;
        if( user!=null&&"Y".equals(ApplicationSharedPreferences.getIsInsiderInfo(user.getUserId()))){
            if(!TextUtils.isEmpty(user.getRankCode())){
                String RankTag="";
                if(user.getRankCode().contains("S")){ //S
                    RankTag="RANKS";
                    isrankdialog= RankSelect(RankTag);
                }else if(user.getRankCode().contains("A")){
                    RankTag="RANKA";
                    isrankdialog= RankSelect(RankTag);
                }else if(user.getRankCode().contains("B")){ //B
                    RankTag="RANKB";
                    isrankdialog= RankSelect(RankTag);
                }else if(user.getRankCode().contains("C")){//C
                    RankTag="RANKC";
                    isrankdialog= RankSelect(RankTag);
                }else if(user.getRankCode().contains("D")){//D
                    RankTag="RANKD";
                    isrankdialog= RankSelect(RankTag);
                }else if(user.getRankCode().contains("E")){//E
                    RankTag="RANKE";
                    isrankdialog= RankSelect(RankTag);
                }else if(user.getRankCode().contains("L")){//L
                    RankTag="RANKL";
                    isrankdialog= RankSelect(RankTag);
                }


            }
        }else {
            isrankdialog=false;
        }
        return isrankdialog;
    }

    /*
    *
    *   备注：等级开头字符串 ：1 S等级对应的是 RANKS , 2 A等级 对应的是 RANKA ，3 B等级对应的是 RANKB ,4 C等级 对应的是RANKC , 5 D等级对应的是 RANKD,6 E等级对应的是RANKE ，7 L等级对应的是RANKL
    * 根据contain去匹配区分不同的等级给出不同的Dialog，只显示第一个匹配的
    *
     */
    private boolean  RankSelect(String RankTag){
        // The first entry whose sell-time contains the tag is shown and the search stops; true
        // means a dialog was requested. Matching is by substring, so one entry tagged
        // "RANKS,RANKA" serves both ranks.
        boolean isRankDialog=false;
        if(popupScreenAd!=null&&popupScreenAd.size()>0){
            for(int i=0;i<popupScreenAd.size();i++){
                if(!TextUtils.isEmpty(popupScreenAd.get(i).getModuleSellTime())){
                    if(popupScreenAd.get(i).getModuleSellTime().contains(RankTag)){
                        isRankDialog=true;
                        showGoGoGoDialog(popupScreenAd.get(i));
                        break;
                    }
                }
            }
        }
        return isRankDialog;
    }

    /**
     *  弹框广告（计算当前时间）
     *
     */
    @SuppressLint("SimpleDateFormat")
    private void showPopubAdNomal(Vector<Module> showlist) {
        // Priority is special dialog, then rank dialog, then time-slot entries; the first two run
        // before the empty check, so they can show even when the filtered list is empty.
        boolean iSShowSpecial=showSpecialDialog();
        if(iSShowSpecial){//直接显示特殊权限
            return;
        }
        boolean  isShowRankDialog=showRankDialog();
        if(isShowRankDialog){
            return;
        }
        if(showlist==null||showlist.size()==0){
            return;
        }
        // Both instants are parsed from HH:mm:ss text, so they share the same base date and
        // compare only the time of day. At 09:30:00 the noon mark is later and i is positive
        // (morning); at exactly 12:00:00 i is 0, which takes the afternoon branch.
        SimpleDateFormat sdf_hms = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String NowTime = sdf_hms.format(new Date());
        String dateTime = sdf.format(new Date());

        Date date_nowtime = null;
        Date date_mark = null;
        try {
            date_nowtime = sdf_hms.parse(NowTime);
            date_mark = sdf_hms.parse("12:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int i = date_mark.compareTo(date_nowtime);
        //showlsit 表示list
        if (showlist != null && showlist.size() > 0) {
            // A list holding exactly one entry whose module id is "1" shows nothing; with two or
            // more entries that entry is classified like any other.
            if(showlist.size()==1&&"1".equals(showlist.get(0).getModuleId())){
              return;
            } else {
                // Must run before the branches below, which index showlist with the positions it
                // records.
                getPopouScreenType(showlist); // 获取各个弹窗的角标
                if(i>0){ //12：00前
                    if (popupCom == -1) { //没有组合弹窗
                        // The AM order-1 entry is tried only while today's flag from
                        // getIsNeedShowAMbPopup is still true. Its description is either "MAX",
                        // meaning show with no limit and no count recorded, or a number parsed as
                        // the daily limit; any other text makes parseInt throw
                        // NumberFormatException, which is not caught here.
                        if (popupAmA != -1 && ApplicationSharedPreferences.getIsNeedShowAMbPopup(dateTime)) { //有AMA弹窗,并且当天仍需要展示
                            String popupAmCount_ = showlist.elementAt(popupAmA).getModuleDesc();
                            if(!"MAX".equals(popupAmCount_)){
                                popupAmACount = Integer.parseInt(popupAmCount_);
                                int hasShowCount = ApplicationSharedPreferences.getHasShowPopupWindowAmA(dateTime); //当前的值
                                // Shows while the stored count for today is at most the limit; the
                                // count is only touched when the dialog is actually requested.
                                if(hasShowCount<=popupAmACount){ //超过了当天的规定次数则不再显示
                                    if(isShowGo){   //同一时间 只显示 一个弹窗
                                        showGoGoGoDialog(showlist.elementAt(popupAmA));
                                        isShowGo=false;
                                        // After recording the display, the count is read back;
                                        // once it exceeds the limit the day's flag is cleared so
                                        // later morning calls go to the AM order-2 branch.
                                        // Example: limit 2 and a read-back count of 3 clears the
                                        // flag.
                                        ApplicationSharedPreferences.setHasShowPopupWindowAmA(dateTime,1,hasShowCount); //保存状态
                                        int amdCount = ApplicationSharedPreferences.getHasShowPopupWindowAmA(dateTime); //当前的值
                                        if (popupAmACount < amdCount ) {
                                            ApplicationSharedPreferences.setIsNeedShowAMbPopup(dateTime, false); //不再显示
                                        }
                                    }else {
                                        //其他的已经在显示了
                                    }
                                }else {
                                    //超过了显示的次数
                                }
                            }else {
                                if (isShowGo) {
                                    showGoGoGoDialog(showlist.elementAt(popupAmA));
                                    isShowGo=false;
                                }
                            }

                        } else { //没有AMA弹窗，或当天不再展示
                            // Reached when there is no AM order-1 entry or its flag is cleared for
                            // today. This entry has no per-day flag; only its stored count is
                            // compared with the parsed limit, and the count is recorded only when
                            // the dialog is requested.
                            if (popupAmB != -1) { //有弹窗，判断是否本次展示
                                String popupAmCount_ = showlist.elementAt(popupAmB).getModuleDesc();
                                if(!"MAX".equals(popupAmCount_)){
                                    popupAmCount = Integer.parseInt(popupAmCount_);
                                    int amaCount = ApplicationSharedPreferences.getHasShowPopupWindowAmBCount(dateTime); //AMB的弹框状态
                                    if(amaCount<=popupAmCount){
                                        if(isShowGo){  //同一时间 只 显示一个弹窗
                                            showGoGoGoDialog(showlist.elementAt(popupAmB));
                                            isShowGo=false;
                                            ApplicationSharedPreferences.setHasShowPopupWindowAmBCount(dateTime,1,amaCount);
                                        }

                                    }else {
                                        //不能展示
                                    }

                                }else {
                                    if (isShowGo) {
                                        showGoGoGoDialog(showlist.elementAt(popupAmB));
                                        isShowGo=false;
                                    }
                                }

                            }
                        }

                    } else { //有组合弹窗
                        // An unclassified entry overrides all AM entries whenever one exists in
                        // the list.
                        if (isShowGo) {
                            showGoGoGoDialog(showlist.elementAt(popupCom));
                            isShowGo=false;
                        }
                    }


                }else {

                    // Afternoon mirror of the morning logic, using the PM order-3 and order-4
                    // entries and the PM preference keys, so morning and afternoon counts are
                    // independent.
                    if (popupCom == -1) { //没有组合弹窗
                        // The PM order-3 entry uses the flag from getIsNeedShowBMbPopup, which
                        // this branch clears once the read-back count exceeds the limit.
                        if (popupPmA != -1 && ApplicationSharedPreferences.getIsNeedShowBMbPopup(dateTime)) { //有pma 弹窗,并且当天仍需要展示
                            String popupAmCount_ = showlist.elementAt(popupPmA).getModuleDesc();
                            if(!"MAX".equals(popupAmCount_)){
                                popupPmACount = Integer.parseInt(popupAmCount_);
                                int hasShowCount = ApplicationSharedPreferences.getHasShowPopupWindowPmA(dateTime); //当前的值
                                if(hasShowCount<=popupPmACount){ //超过了当天的规定次数则不再显示
                                    if(isShowGo){   //同一时间 只显示 一个弹窗
                                        showGoGoGoDialog(showlist.elementAt(popupPmA));
                                        isShowGo=false;
                                        ApplicationSharedPreferences.setHasShowPopupWindowPmA(dateTime,1,hasShowCount); //保存状态
                                        int amdCount = ApplicationSharedPreferences.getHasShowPopupWindowPmA(dateTime); //当前的值
                                        if (popupPmACount < amdCount ) {
                                            ApplicationSharedPreferences.setIsNeedShowBMbPopup(dateTime, false); //不再显示
                                        }
                                    }else {
                                        //其他的已经在显示了
                                    }
                                }else {
                                    //超过了显示的次数
                                }
                            }else {
                                if (isShowGo) {
                                    showGoGoGoDialog(showlist.elementAt(popupPmA));
                                    isShowGo=false;
                                }
                            }

                        } else { //没有PMA弹窗，或当天不再展示
                            // Like the morning order-2 entry, the PM order-4 entry has no per-day
                            // flag; only its stored count and the parsed limit decide.
                            if (popupPmB != -1) { //有弹窗，判断是否本次展示
                                String pmbCount_dis = showlist.elementAt(popupPmB).getModuleDesc();
                                if(!"MAX".equals(pmbCount_dis)){
                                    popupPmCount = Integer.parseInt(pmbCount_dis);
                                    int PMB_count_show = ApplicationSharedPreferences.getHasShowPopupWindowPmBCount(dateTime); //PMB的弹框状态
                                    if(PMB_count_show<=popupPmCount){
                                        if(isShowGo){  //同一时间 只 显示一个弹窗
                                            showGoGoGoDialog(showlist.elementAt(popupPmB));
                                            isShowGo=false;
                                            ApplicationSharedPreferences.setHasShowPopupWindowPmBCount(dateTime,1,PMB_count_show);
                                        }

                                    }else {
                                        //不能展示
                                    }
                                }else {
                                    if (isShowGo) {
                                        showGoGoGoDialog(showlist.elementAt(popupPmB));
                                        isShowGo=false;
                                    }
                                }

                            }
                        }

                    } else { //有组合弹窗
                        // An unclassified entry overrides all PM entries whenever one exists in
                        // the list.
                        if (isShowGo) {
                            showGoGoGoDialog(showlist.elementAt(popupCom));
                            isShowGo=false;
                        }

                    }

                }

            }



        }
    }

    //营销员弹框的判断
    private void showPopubAdSaleman(Vector<Module> showlist) {

        // Saleman version of showPopubAdNomal: same special-dialog priority, slot rules and "MAX"
        // handling, but no rank step, and all counters and flags use separate Saleman preference
        // keys, so saleman displays never consume the ordinary limits.
        boolean iSShowSpecial=showSpecialDialog();
        if(iSShowSpecial){//直接显示特殊权限
            return;
        }

        if(showlist==null||showlist.size()==0){
            return;
        }
        SimpleDateFormat sdf_hms = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String NowTime = sdf_hms.format(new Date());
        String dateTime = sdf.format(new Date());

        Date date_nowtime = null;
        Date date_mark = null;
        try {
            date_nowtime = sdf_hms.parse(NowTime);
            date_mark = sdf_hms.parse("12:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same time-of-day comparison as in showPopubAdNomal: positive before 12:00:00, zero or
        // negative from noon on.
        int i = date_mark.compareTo(date_nowtime);
        //showlsit 表示list
        if (showlist != null && showlist.size() > 0) {
            // A single entry with module id "1" shows nothing, as in the ordinary path.
            if(showlist.size()==1&&"1".equals(showlist.get(0).getModuleId())){
                return;
            } else {
                // Fills the Saleman index fields; the branches below read only those, never the
                // ordinary indices.
                getPopouSaleType(showlist); // 获取各个弹窗的角标
                if(i>0){ //12：00前
                    if (SalemanCom == -1) { //没有组合弹窗
                        // The saleman AM order-1 entry is gated by its own per-day flag and count,
                        // cleared below once the read-back count exceeds the parsed limit.
                        if (SalemanAmA != -1 && ApplicationSharedPreferences.getIsNeedShowAMbPopupSaleman(dateTime)) { //有AMA弹窗,并且当天仍需要展示
                            String popupAmCount_ = showlist.elementAt(SalemanAmA).getModuleDesc();
                            if(!"MAX".equals(popupAmCount_)){
                                SalemanAmACount = Integer.parseInt(popupAmCount_);
                                int hasShowCount = ApplicationSharedPreferences.getHasShowPopupWindowAmASaleman(dateTime); //当前的值
                                if(hasShowCount<=SalemanAmACount){ //超过了当天的规定次数则不再显示
                                    if(isShowGo){   //同一时间 只显示 一个弹窗
                                        showGoGoGoDialog(showlist.elementAt(SalemanAmA));
                                        isShowGo=false;
                                        ApplicationSharedPreferences.setHasShowPopupWindowAmASaleman(dateTime,1,hasShowCount); //保存状态
                                        int amdCount = ApplicationSharedPreferences.getHasShowPopupWindowAmASaleman(dateTime); //当前的值
                                        if (SalemanAmACount < amdCount ) {
                                            ApplicationSharedPreferences.setIsNeedShowAMbPopupSaleman(dateTime, false); //不再显示
                                        }
                                    }else {
                                        //其他的已经在显示了
                                    }
                                }else {
                                    //超过了显示的次数
                                }
                            }else {
                                if (isShowGo) {
                                    showGoGoGoDialog(showlist.elementAt(SalemanAmA));
                                    isShowGo=false;
                                }

                            }
                        } else { //没有AMA弹窗，或当天不再展示
                            // Reached when there is no saleman AM order-1 entry or its day flag is
                            // cleared; only the order-2 count is compared.
                            if (SalemanAmB != -1) { //有弹窗，判断是否本次展示
                                String popupAmCount_ = showlist.elementAt(SalemanAmB).getModuleDesc();
                                if(!"MAX".equals(popupAmCount_)){
                                    SalemanAmBCount = Integer.parseInt(popupAmCount_);
                                    int amaCount = ApplicationSharedPreferences.getHasShowPopupWindowAmBCountSaleman(dateTime); //AMB的弹框状态
                                    if(amaCount<=SalemanAmBCount){
                                        if(isShowGo){  //同一时间 只 显示一个弹窗
                                            showGoGoGoDialog(showlist.elementAt(SalemanAmB));
                                            isShowGo=false;
                                            ApplicationSharedPreferences.setHasShowPopupWindowAmBCountSaleman(dateTime,1,amaCount);
                                        }
                                    }else {
                                        //不能展示
                                    }

                                }else {
                                    if (isShowGo) {
                                        showGoGoGoDialog(showlist.elementAt(SalemanAmB));
                                        isShowGo=false;
                                    }

                                }

                            }
                        }

                    } else { //有组合弹窗
                        // An unclassified saleman entry overrides both AM entries.
                        if (isShowGo) {
                            showGoGoGoDialog(showlist.elementAt(SalemanCom));
                            isShowGo=false;
                        }

                    }


                }else {

                    if (SalemanCom == -1) { //没有组合弹窗
                        // Afternoon saleman branch: the PM order-3 entry is gated by its own day
                        // flag, the same way as the morning order-1 entry.
                        if (SalemanPmA != -1 && ApplicationSharedPreferences.getIsNeedShowBMbPopupSaleman(dateTime)) { //有pma 弹窗,并且当天仍需要展示
                            String popupAmCount_ = showlist.elementAt(SalemanPmA).getModuleDesc();
                            if(!"MAX".equals(popupAmCount_)){
                                SalemanPmACount = Integer.parseInt(popupAmCount_);
                                int hasShowCount = ApplicationSharedPreferences.getHasShowPopupWindowPmASaleman(dateTime); //当前的值
                                if(hasShowCount<=SalemanPmACount){ //超过了当天的规定次数则不再显示
                                    if(isShowGo){   //同一时间 只显示 一个弹窗
                                        showGoGoGoDialog(showlist.elementAt(SalemanPmA));
                                        isShowGo=false;
                                        ApplicationSharedPreferences.setHasShowPopupWindowPmASaleman(dateTime,1,hasShowCount); //保存状态
                                        int amdCount = ApplicationSharedPreferences.getHasShowPopupWindowPmASaleman(dateTime); //当前的值
                                        if (SalemanPmACount < amdCount ) {
                                            ApplicationSharedPreferences.setIsNeedShowBMbPopupSaleman(dateTime, false); //不再显示
                                        }
                                    }else {
                                        //其他的已经在显示了
                                    }
                                }else {
                                    //超过了显示的次数
                                }
                            }else {
                                if (isShowGo) {
                                    showGoGoGoDialog(showlist.elementAt(SalemanPmA));
                                    isShowGo=false;
                                }
                            }
                        } else { //没有PMA弹窗，或当天不再展示
                            // Saleman PM order-4 entry, limited only by its stored count.
                            if (SalemanPmB != -1) { //有弹窗，判断是否本次展示
                                String pmbCount_dis = showlist.elementAt(SalemanPmB).getModuleDesc();
                                if(!"MAX".equals(pmbCount_dis)){
                                    SalemanPmBCount = Integer.parseInt(pmbCount_dis);
                                    int PMB_count_show = ApplicationSharedPreferences.getHasShowPopupWindowPmBCountSaleman(dateTime); //PMB的弹框状态
                                    if(PMB_count_show<=SalemanPmBCount){
                                        if(isShowGo){  //同一时间 只 显示一个弹窗
                                            showGoGoGoDialog(showlist.elementAt(SalemanPmB));
                                            isShowGo=false;
                                            ApplicationSharedPreferences.setHasShowPopupWindowPmBCountSaleman(dateTime,1,PMB_count_show);
                                        }

                                    }else {
                                        //不能展示
                                    }
                                }else {
                                    if (isShowGo) {
                                        showGoGoGoDialog(showlist.elementAt(SalemanPmB));
                                        isShowGo=false;
                                    }
                                }

                            }
                        }

                    } else { //有组合弹窗
                        // An unclassified saleman entry overrides both PM entries.
                        if (isShowGo) {
                            showGoGoGoDialog(showlist.elementAt(SalemanCom));
                            isShowGo=false;
                        }

                    }

                }

            }



        }

    }



    /**
     * 设置各种角标,营销员
     * @param showlist
     */
    private void getPopouSaleType(Vector<Module> showlist) {
        // Each entry is classified by code and order: AM/1, AM/2, PM/3, PM/4; anything else, such
        // as "AM" with order 3 or any other code, becomes the unclassified entry. Later duplicates
        // overwrite earlier indices. Example: [AM/1, PM/4, X/0] gives SalemanAmA=0, SalemanPmB=1,
        // SalemanCom=2.
        for (int i = 0; i < showlist.size(); i++) {
            if ("AM".equals(showlist.get(i).getModuleCode()) && 1 == showlist.get(i).getModuleOrder()) {
                SalemanAmA = i;
            } else if ("AM".equals(showlist.get(i).getModuleCode()) && 2 == showlist.get(i).getModuleOrder()) {
                SalemanAmB = i;
            } else if ("PM".equals(showlist.get(i).getModuleCode()) && 3 == showlist.get(i).getModuleOrder()) {
                SalemanPmA = i;
            } else if ("PM".equals(showlist.get(i).getModuleCode()) && 4 == showlist.get(i).getModuleOrder()) {
                SalemanPmB = i;
            } else {
                SalemanCom = i;
            }
        }

    }


    /**
     * 设置各种角标，普通弹窗
     * @param showlist
     */
    private void getPopouScreenType(Vector<Module> showlist) {
        // Same classification for the ordinary list. Example: [PM/3, AM/2, AM/2] gives popupPmA=0
        // and popupAmB=2, because the last duplicate wins.
        for (int i = 0; i < showlist.size(); i++) {
            if ("AM".equals(showlist.get(i).getModuleCode()) && 1 == showlist.get(i).getModuleOrder()) {
                popupAmA = i;
            } else if ("AM".equals(showlist.get(i).getModuleCode()) && 2 == showlist.get(i).getModuleOrder()) {
                popupAmB = i;
            } else if ("PM".equals(showlist.get(i).getModuleCode()) && 3 == showlist.get(i).getModuleOrder()) {
                popupPmA = i;
            } else if ("PM".equals(showlist.get(i).getModuleCode()) && 4 == showlist.get(i).getModuleOrder()) {
                popupPmB = i;
            } else {
                popupCom = i;
            }
        }

    }


    /**
     * 展示 Dialog
     *
     * @param gomodule
     */
    private void showGoGoGoDialog(final Module gomodule) {
        // Returns without showing anything when the main activity is gone or a dialog is already
        // showing. The dialog is built on the main activity's UI thread, so event callbacks from
        // other threads can call this; alertDialog is only assigned inside the posted runnable.
        LorviRelLog.logError("showGoGoGoDialog--");
        if(MainActivity.activity ==null){
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        MainActivity.activity.runOnUiThread(new    Runnable() {
            @Override
            public void run() {
                alertDialog = new DialogManager(context).createCommonDialog(R.layout.popup_banner_gogogo);
                Window window = alertDialog.getWindow();
                final ImageView imageView_delete = (ImageView) window.findViewById(R.id.imageView_delete);
                final ImageView imageView_back = (ImageView) window.findViewById(R.id.imageView_back);
                ViewGroup.LayoutParams params = imageView_back.getLayoutParams();
                // Image width is the screen width minus 85 dp converted to pixels; the height
                // keeps the module icon's aspect ratio.
                params.width =  AppEnvironment.getIntance(context).screen_width-DensityUtil.dip2px( 85f);
                // Integer math with the multiplication first: a 900 px width and an icon 600 wide
                // by 400 high give 400*900/600 = 600 px. Both icon sizes must be numeric strings
                // for parseInt.
                params.height =  Integer.parseInt(gomodule.getModuleIconHeight())*params.width/ Integer.parseInt(gomodule.getModuleIconWidth());
                imageView_back.setLayoutParams(params);
                // Loads the module's icon URL through Glide into the sized view, using the
                // application context.
                Glide.with(MainApplication.context).load(gomodule.getModuleIconUrl()).into(imageView_back);
                imageView_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only dismisses and frees the dialog slot; no display counter
                        // changes here.
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                    }
                });

                imageView_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a logged-in user the tap opens the login screen and leaves the
                        // dialog open; otherwise it records a click behavior event, runs the
                        // module and closes the dialog.
                        if (user == null) {
                            LoginActivity.gotoLoginActivity(context);
                        } else {
                            BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(), "弹窗", gomodule.getModuleRunUrl(), System.currentTimeMillis() + "", "1", "click", gomodule.getModuleName() + "_dialog", "click");
                            ModuleOp.moduleRun(context, gomodule, user);
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                alertDialog = null;
                            }
                        }
                    }
                });

            }
        });
    }

    private void showPresentDialog(final String presentUrl, final String chanceCode,final String chanceUrl) {
        // Skips when today's present flag is already set; the key is the constructor's date
        // formatted as yyyy-MM-dd.
        if(MainSpOp.getPresentDialogFlag(dateFormat.format(date))){
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same layout as the module popup but a fixed drawable, with the height
                // computed by BitmapUtil from that drawable for the given width.
                alertDialog = new DialogManager(context).createCommonDialog(R.layout.popup_banner_gogogo);
                Window window = alertDialog.getWindow();
                final ImageView imageView_delete = (ImageView) window.findViewById(R.id.imageView_delete);
                final ImageView imageView_back = (ImageView) window.findViewById(R.id.imageView_back);
                ViewGroup.LayoutParams params = imageView_back.getLayoutParams();
                params.width =  AppEnvironment.getIntance(context).screen_width - DensityUtil.dip2px(85f);
                params.height = BitmapUtil.getImageViewHeightWithResource(context,params.width, R.drawable.home_gogogo_present);
                imageView_back.setLayoutParams(params);
                imageView_back.setBackgroundResource(R.drawable.home_gogogo_present);
                // The flag is written as soon as the dialog is built, before any tap, so the
                // present dialog appears at most once per key even if the user ignores it.
                MainSpOp.setPresentDialogFlag(true,dateFormat.format(date));
                imageView_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                        // Closing the present dialog chains to the chance dialog when chance data
                        // is valid; alertDialog was set to null first, so showChanceDialog's
                        // showing check does not block it.
                        if("Y".equals(chanceCode)&&!TextUtils.isEmpty(chanceUrl)){
                            showChanceDialog(chanceUrl);
                        }
                    }
                });

                imageView_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (user == null) {
                            LoginActivity.gotoLoginActivity(context);
                        } else {
                            // Opens the present URL prefixed with BaseConstant.PROXY_IP_HEAD in
                            // the browser activity, passing "3" as given; the chance dialog is not
                            // shown on this path.
                            BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD + presentUrl, "3");
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                alertDialog = null;
                            }
                        }
                    }
                });

            }
        });
    }

    private void showChanceDialog(final String chanceUrl) {
        // Same once-per-key rule as the present dialog, with its own chance flag.
        if(MainSpOp.getChanceDialogFlag(dateFormat.format(date))){
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new DialogManager(context).createCommonDialog(R.layout.popup_banner_gogogo);
                Window window = alertDialog.getWindow();
                final ImageView imageView_delete = (ImageView) window.findViewById(R.id.imageView_delete);
                final ImageView imageView_back = (ImageView) window.findViewById(R.id.imageView_back);
                ViewGroup.LayoutParams params = imageView_back.getLayoutParams();
                params.width =  AppEnvironment.getIntance(context).screen_width - DensityUtil.dip2px(85f);
                params.height = BitmapUtil.getImageViewHeightWithResource(context,params.width, R.drawable.home_gogogo_chance);
                imageView_back.setLayoutParams(params);
                imageView_back.setBackgroundResource(R.drawable.home_gogogo_chance);
                // Marked as shown as soon as it is built, before any user action.
                MainSpOp.setChanceDialogFlag(true,dateFormat.format(date));
                imageView_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                    }
                });

                imageView_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (user == null) {
                            LoginActivity.gotoLoginActivity(context);
                        } else {
                            // Opens the chance URL with the same prefix and mode as the present
                            // dialog, then frees the dialog slot.
                            BrowerX5Activity.gotoBrowerX5Activity(context,  BaseConstant.PROXY_IP_HEAD + chanceUrl,"3");
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                alertDialog = null;
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     *
     * 先判段有没礼券，再判段有没机会
     *
     * @param chanceCode
     * @param presentCode
     * @param presentUrl
     * @param chanceUrl
     */
    private void showGOGOGOTip(String chanceCode, String presentCode, String presentUrl,String chanceUrl) {
        // The present has priority: when both are valid, the chance dialog only follows after the
        // present dialog is closed with its delete button. A code counts as valid only when it is
        // "Y" and its URL is non-empty.
        if("Y".equals(presentCode)&&!TextUtils.isEmpty(presentUrl)){
            showPresentDialog(presentUrl,chanceCode,chanceUrl);
        }else if("Y".equals(chanceCode)&&!TextUtils.isEmpty(chanceUrl)){
            showChanceDialog(chanceUrl);
        }
    }



    private void updateView(String staffcheck){
        if("1".equals(staffcheck)){ //坐席
            ApplicationSharedPreferences.setIsStaffCheck("1");
        }else if("0".equals(staffcheck)) {  //下级
            ApplicationSharedPreferences.setIsStaffCheck("0");
        }
    }


    @Override
    public void actionPerformed(ActionEvent event) {
        // The handler is global, so every event type arrives here; only the two account results
        // below are handled, and a result with isOk false shows nothing.
        switch (event.getEventType()) {
             //查询业务类型
            case AccountEvent.CLIENT_EVENT_GET_TWO_BRANCH_FINISH:
                GetTwoBranchCodeEvent twoEven = (GetTwoBranchCodeEvent) event;
                if (twoEven.isOk) {
                    // Continues the type "2" flow started in setDataWithUser: the code picks the
                    // "Y" or "N" saleman selection.
                    showPersonalityDialog(twoEven.twoBranchCode); //type:普通1，大专营8641
                }
                break;

            case AccountEvent.CLIENT_EVENT_GET_HEALTHY_GO_INFO_FINISH: //查询GOGOGO机会，礼券
                GetHealthyGoInfoEvent goinfo = (GetHealthyGoInfoEvent) event;
                if (goinfo.isOk) {
                    // Forwards the four fields to showGOGOGOTip, which checks them in
                    // present-then-chance order.
                    showGOGOGOTip(goinfo.chanceCode,goinfo.presentCode,goinfo.presentUrl,goinfo.chanceUrl);
                }
                break;

        }
    }




}
