/*
 * Picks which service modules appear in a horizontal home-page list and binds them to it through a
 * FunctionAdapter. The constructor and setDataWithUser read the current User from MainApplication
 * and two SubModule lists from ModuleOp. showHomeService then chooses a filter from the user's
 * type, binding flag and employee-number prefix. selectServerAll clears the shared mVector and
 * fills it through selectModule (CLIENT or AGENT tags) or selectHModule (HGENT tag), returning
 * that same field. selectSalesService and updateView build a three-entry list from mVector, so
 * they depend on it having been filled first.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;
import android.text.TextUtils;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.view.HorizontalListView;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.homepage.adapter.FunctionAdapter;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;

import java.util.Vector;

/**
 * @ClassName: HomeService
 */
public class HomeService implements ActionEventListener{

    private  Context context;
    private  HorizontalListView hListView;
    private FunctionAdapter functionAdapter;
    private User user;
    private Vector<SubModule> serviceAll ;
    private Vector<SubModule> agentService ;
    /**
     * Working result shared by every selection method; each selectServerAll call clears and
     * refills this one instance, and this instance is what gets handed to the adapter.
     */
    private Vector<Module> mVector = new Vector<Module>();

    public HomeService(Context context , HorizontalListView hListView){
        this.context = context ;
        this.hListView = hListView ;
        initEvent();
        setDataWithUser();
    }

    /**
     * Re-reads the user and both module lists before building a new adapter, so calling it again
     * picks up a changed user or module set.
     */
    public void setDataWithUser(){
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        serviceAll = ModuleOp.getIntance().getServer(context) ;
        agentService = ModuleOp.getIntance().getHomeServer(context) ;
        showHomeService() ;
    }

    private void showHomeService(){
        // A null user takes this branch, which is why later branches can call user methods without
        // a null check; type "1" users also get the CLIENT filter here.
        if ( user==null ||"1".equals(user.getUserType())){
            if (serviceAll== null) return;
            functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,true,"1"),user,"USER",false);
            hListView.setAdapter(functionAdapter);
        }/**
         *（代理人）{AGENT}
         * */
        else if ("2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) &&
                !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")) {
            // Without agent services the agent falls back to the CLIENT view in "USER" mode;
            // otherwise modules tagged AGENT are shown with the "SALSE" mode string.
            if (agentService== null){
                if (serviceAll== null) return;
                functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,true,"1"),user,"USER",false);
                hListView.setAdapter(functionAdapter);
            }else{
                functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,false,"1"),user,"SALSE",false);
                hListView.setAdapter(functionAdapter);
            }
        }else if ("2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) &&
                !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("H")) {
            // Employee numbers starting with "H" use the HGENT filter; serviceAll is not
            // null-checked here because selectHModule skips a null list.
            functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,true,"2"),user,"USER",false);
            hListView.setAdapter(functionAdapter);
        }else{
            // Any other user type, or a type "2" user who is unbound or has no matching
            // employee-number prefix, falls back to the CLIENT filter.
            if (serviceAll== null) return;
            functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,true,"1"),user,"USER",false);
            hListView.setAdapter(functionAdapter);
        }
    }

    /**
     * Agent modules are appended before general ones, so they lead the list, and nothing removes
     * duplicates, so a module present in both lists appears twice. userType "1" selects by the
     * CLIENT/AGENT tags; any other value selects by HGENT.
     */
    private Vector<Module> selectServerAll(Vector<SubModule> serviceList,Vector<SubModule> agentServiceList,boolean isUser,String userType){
        mVector.clear();
        if ("1".equals(userType)){
            selectModule(agentServiceList,isUser);
            selectModule(serviceList, isUser);
        }else{/*{代理人首页check:HGENT}*/
            selectHModule(agentServiceList);
            selectHModule(serviceList);
        }

        return mVector ;
    }

    /**
     * 允许服务列表
     * **/
    private Vector<Module> selectHModule(Vector<SubModule> serverList){

        // Each SubModule's module list must be non-null, since its size is read without a check; a
        // null or empty serverList adds nothing.
        if (serverList != null && serverList.size() > 0) {
            for (int i = 0; i < serverList.size(); i++) {
                for (int j = 0; j < serverList.get(i).getModuleList().size(); j++) {
                    // contains is a substring test, so a sell-time value such as "CLIENT,HGENT"
                    // qualifies here and also for the CLIENT filter.
                    if (serverList.get(i).getModuleList().get(j).getModuleSellTime()!= null
                            && serverList.get(i).getModuleList().get(j).getModuleSellTime().contains("HGENT")) {
                        mVector.add(serverList.get(i).getModuleList().get(j));
                    }
                }
            }
        }

        return  mVector ;
    }

    /**
     * 允许服务列表
     * **/
    private Vector<Module> selectModule(Vector<SubModule> serverList, boolean isUser){

        if (serverList != null && serverList.size() > 0) {
            for (int i = 0; i < serverList.size(); i++) {
                for (int j = 0; j < serverList.get(i).getModuleList().size(); j++) {

                    // Modules with no sell-time value are never shown. isUser true keeps entries
                    // containing CLIENT, false keeps those containing AGENT; "HGENT" alone does
                    // not contain "AGENT", so HGENT-only modules are left out here.
                    if (serverList.get(i).getModuleList().get(j).getModuleSellTime() != null) {
                        if (isUser){
                            if (serverList.get(i).getModuleList().get(j).getModuleSellTime().contains("CLIENT")){
                                mVector.add(serverList.get(i).getModuleList().get(j));
                            }
                        }else{
                            if (serverList.get(i).getModuleList().get(j).getModuleSellTime().contains("AGENT")){
                                mVector.add(serverList.get(i).getModuleList().get(j));
                            }
                        }
                    }
                }
            }
        }
        return mVector ;
    }


    private Vector<Module> selectSalesService(Vector<Module> vector,boolean bfyk){
        Vector<Module> retVector = new Vector<Module>() ;
        if (vector != null && vector.size() > 0){

            retVector.clear();
            // Fewer than three modules yields an empty result. With bfyk the second slot is
            // replaced by a locally built micro-class module that runs a URL under
            // BaseConstant.PROXY_IP_HEAD; e.g. [A,B,C,D] becomes [A, micro-class, C], and without
            // bfyk [A,B,C]. Entries past the third are dropped.
            if (vector.size()>=3){
                if (bfyk){
                    retVector.add(vector.get(0));
                    Module moduleTeaching = new Module();/**微课堂*/
                    moduleTeaching.setModuleName("微课堂");
                    moduleTeaching.setModuleDesc("微课堂");
                    moduleTeaching.setModuleRunUrl(BaseConstant.PROXY_IP_HEAD + "/microClass/microClass.html");
                    moduleTeaching.setModuleRunType("RUN_URL");
                    moduleTeaching.setModuleShowTitle("1");
                    retVector.add(moduleTeaching);
                    retVector.add(vector.get(2));
                }else {
                    retVector.add(vector.get(0));
                    retVector.add(vector.get(1));
                    retVector.add(vector.get(2));
                }
            }
        }

        return retVector ;
    }

    private void updateView(){

        // Applies only to bound type "2" users whose employee number starts with "I", and reads
        // mVector as left by the last selectServerAll call.
        if (user!= null && "2".equals(user.getUserType()) && "Y".equals(user.getIsBinded()) &&
                !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")){
            functionAdapter = new FunctionAdapter(context, selectSalesService(mVector,true),user,"SALSE",false);
            hListView.setAdapter(functionAdapter);
        }
    }


    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        actionEvent.getEventType();
    }

    private void initEvent() {
    }
}
