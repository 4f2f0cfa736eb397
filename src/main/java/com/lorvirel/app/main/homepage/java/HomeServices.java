/*
 * Selects which service modules appear in a horizontal home-page list, with the audience given by
 * a userType string from the caller rather than taken from the logged-in user. setDataWithUser
 * loads the user and both SubModule lists. showHomeService then maps userType to a filter keyword
 * ("client", "agent" or "sale") and passes isBigVersion to the FunctionAdapter. selectServerAll
 * clears the shared mVector, fills it from the agent list and then the general list via
 * selectModule, and returns that field to be bound to hListView.
 */
package com.lorvirel.app.main.homepage.java;

import android.content.Context;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.view.HorizontalListView;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.homepage.adapter.FunctionAdapter;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;

import java.util.Vector;

/**
 * @ClassName: HomeServices
 */
public class HomeServices  {

    private  Context context;
    private  HorizontalListView hListView;
    private FunctionAdapter functionAdapter;
    private User user;
    private Vector<SubModule> serviceAll ;
    private Vector<SubModule> agentService ;
    private Vector<Module> mVector = new Vector<Module>();
    /**
     * Caller-chosen audience: "1", "2", "3" or anything else, each mapped to a filter in
     * showHomeService.
     */
    private String userType;
    /**
     * Passed unchanged to every FunctionAdapter built here.
     */
    private boolean isBigVersion;

    public HomeServices(Context context , HorizontalListView hListView, String userType, boolean isBigVersion){
        this.context = context ;
        this.hListView = hListView ;
        this.userType = userType;
        this.isBigVersion = isBigVersion;
        setDataWithUser();
    }

    public void setDataWithUser(){
        user = ((MainApplication) context.getApplicationContext()).getUser_2();
        serviceAll = ModuleOp.getIntance().getServer(context) ;
        agentService = ModuleOp.getIntance().getHomeServer(context) ;
        showHomeService() ;
    }

    private void showHomeService(){

        // For audience "1", a bound user of type "6" sees SALE-tagged modules; everyone else,
        // including a null user, sees CLIENT-tagged ones.
        if ( "1".equals(userType)){
            if (serviceAll== null) return;
            if(user != null && "6".equals(user.getUserType()) && "Y".equals(user.getIsBinded())){
                functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,"sale","1"),user,"USER",isBigVersion);
                hListView.setAdapter(functionAdapter);
            }
            else{
                functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,"client","1"),user,"USER",isBigVersion);
                hListView.setAdapter(functionAdapter);
            }


        }/**
         *（代理人）{AGENT}
         * */
        else if ("2".equals(userType)) {
            // Audience "2" needs the agent list; if it is absent nothing is bound and hListView
            // keeps whatever adapter it had.
            if (agentService== null){ return;}
            functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,"agent","1"),user,"SALSE",isBigVersion);
            hListView.setAdapter(functionAdapter);
        }else if ("3".equals(userType)) {
            // Audience "3" skips the serviceAll null check; selectModule ignores a null list, so
            // only agent-list entries would then appear.
            functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,"client","1"),user,"USER",isBigVersion);
            hListView.setAdapter(functionAdapter);
        }else{
            if (serviceAll== null) return;
            functionAdapter = new FunctionAdapter(context, selectServerAll(serviceAll,agentService,"client","1"),user,"USER",isBigVersion);
            hListView.setAdapter(functionAdapter);
        }
    }

    /**
     * type "1" filters by the userType keyword; other values filter by HGENT. Agent-list modules
     * come first and duplicates are kept.
     */
    private Vector<Module> selectServerAll(Vector<SubModule> serviceList,Vector<SubModule> agentServiceList,String userType,String type){
        mVector.clear();
        if ("1".equals(type)){
            selectModule(agentServiceList,userType);
            selectModule(serviceList, userType);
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

        // Keeps only modules whose sell-time contains HGENT; a null or empty list adds nothing,
        // and modules with a null sell-time are skipped.
        if (serverList != null && serverList.size() > 0) {
            for (int i = 0; i < serverList.size(); i++) {
                for (int j = 0; j < serverList.get(i).getModuleList().size(); j++) {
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
    private Vector<Module> selectModule(Vector<SubModule> serverList, String userType){

        // Each SubModule's module list must be non-null. A userType other than "client", "agent"
        // or "sale" matches nothing and leaves mVector unchanged.
        if (serverList != null && serverList.size() > 0) {
            for (int i = 0; i < serverList.size(); i++) {
                for (int j = 0; j < serverList.get(i).getModuleList().size(); j++) {

                    if (serverList.get(i).getModuleList().get(j).getModuleSellTime() != null) {
                        if ("client".equals(userType)){
                            if (serverList.get(i).getModuleList().get(j).getModuleSellTime().contains("CLIENT")){
                                mVector.add(serverList.get(i).getModuleList().get(j));
                            }
                        }else if("agent".equals(userType)){
                            if (serverList.get(i).getModuleList().get(j).getModuleSellTime().contains("AGENT")){
                                mVector.add(serverList.get(i).getModuleList().get(j));
                            }
                        }
                        else if("sale".equals(userType)){
                            // Substring match: a sell-time containing "SALE" anywhere passes, so a
                            // value such as "SALE,CLIENT" qualifies for both the sale and client
                            // views.
                            if (serverList.get(i).getModuleList().get(j).getModuleSellTime().contains("SALE")){
                                mVector.add(serverList.get(i).getModuleList().get(j));
                            }
                        }

                    }
                }
            }
        }
        return mVector ;
    }

}
