/*
 * Runs as a started Android service that downloads the module version XML, compares each module's
 * version with the versions stored in the local main-module table, and clears the matching
 * ModuleOp flags for modules whose version changed. onStartCommand starts a background thread that
 * fetches and parses the XML into moduleVersion, then posts a message to a Handler created on the
 * service's thread. That handler either runs checkModuleUpdate or shows a toast and stops. On
 * success the version is published to MainApplication, stored versions are loaded into moduleMap,
 * flags are refreshed, a ModuleVersionUpdateFinishEvent is posted and the service stops itself.
 */
package com.lorvirel.app.module.moduleserver;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.MainModule;
import com.lorvirel.app.module.entity.ModuleVersion;
import com.lorvirel.app.module.entity.SubModule;
import com.lorvirel.app.module.handlerevent.ModuleVersionUpdateFinishEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

@SuppressLint("HandlerLeak")
public class DynamicModulesUpdateServer extends Service {
    /**
     * Message codes sent from the download thread to the handler: 0 after a parse returns, 1 after
     * any exception.
     */
    private static final int UPDATE_FAIL = 1;
    private static final int UPDATE_SUCCESS_VERSION = 0;
    /**
     * Written by the download thread just before it sends UPDATE_SUCCESS_VERSION; the handler
     * reads it only after that message arrives.
     */
    private ModuleVersion moduleVersion;
    private HandlerModulesXmlDownload handlerModulesXmlDownload;
    /**
     * Maps each main-module name to the version stored in the local table and is filled by
     * getModuleMap. It is never cleared, so entries from an earlier run stay unless a row with the
     * same name overwrites them.
     */
    private Map<String, String> moduleMap = new HashMap<>();
    private static String XML = ".xml";

    /**
     * Set in onCreate to the instance being created, and used as the Context for the table read
     * and by the static stop method.
     */
    private static DynamicModulesUpdateServer server;

    @Override
    public void onCreate() {
        server = this;
        super.onCreate();
    }

    /**
     * 每次 startService() 都会调用 onStartCommand()，在这里启动模块版本配置的下载线程。
     * 返回 Service.START_REDELIVER_INTENT（3）为粘性服务：
     * 进程被 kill 后服务会被重新创建，并重新传递传入的 intent。
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A Handler created here binds to the thread running onStartCommand, so handleMessage runs
        // there rather than on the download thread. Every start command creates a new handler and
        // thread, so two quick starts run two downloads that both write moduleVersion.
        handlerModulesXmlDownload = new HandlerModulesXmlDownload();
        // The URL is the configured base followed by "modulesVersion.xml".
        new ModulesXmlDownloadThread(BaseConstant.MODULE_V5_URL + "modulesVersion" + XML, handlerModulesXmlDownload).start();
        return START_REDELIVER_INTENT;
    }

    public class HandlerModulesXmlDownload extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            switch (msg.what) {
                case UPDATE_SUCCESS_VERSION:
                    checkModuleUpdate();
                    break;
                // A toast is shown on this path and the service stops itself, and
                // moduleVersion keeps its previous value.
                case UPDATE_FAIL:
                    ToastUtil.toast("update ModuleVersion xml error");
                    stopSelf();
                    break;
            }
        }
    }

    class ModulesXmlDownloadThread extends Thread {
        private String url;
        private HandlerModulesXmlDownload handler;

        public ModulesXmlDownloadThread(String url, HandlerModulesXmlDownload handler) {
            this.url = url;
            this.handler = handler;
        }

        public void run() {
            try {

                // Any exception from the download or parse, runtime ones included, is caught below
                // and reported as UPDATE_FAIL. A null result is still sent as success and is
                // handled in checkModuleUpdate.
                moduleVersion = HttpPostOp.getXmlFileStreamAndParseModuleVersion(url);
                handler.sendEmptyMessage(UPDATE_SUCCESS_VERSION);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(UPDATE_FAIL);
            }
        }
    }

    /**
     * 刷新菜单显示和 更新数据库
     *
     * @param models
     * @param name
     */
    private void refreshViewAndUpdateSqlLite(Vector<SubModule> models, String name) {
        // Null or empty lists return before anything is written. Otherwise the list is wrapped in
        // a MainModule whose version comes from getModuleVersion, so moduleVersion must already be
        // set, and it is handed to ModuleOp.updateMainModule.
        if (models == null) {
            return;
        }
        if (models.size() == 0) {
            return;
        }
        MainModule mainModule = new MainModule();
        mainModule.setMainModuleName(name);
        mainModule.setSubModuleList(models);
        mainModule.setVersion(getModuleVersion(name));
        LorviRelLog.logError("mainModule.getVersion=" + mainModule.getVersion());
        ModuleOp.getIntance().updateMainModule(this, mainModule);
    }

    private String getModuleVersion(String name) {
        String version = null;
        // A name not listed here returns null, as does a listed name whose element the XML left
        // out.
        switch (name) {
            case "welcomeAdFiles":
                version = moduleVersion.getWelcomeAdFiles();
                break;
            case "popupScreenAd":
                version = moduleVersion.getPopupScreenAd();
                break;
            case "salemanAlert":
                version = moduleVersion.getSalemanAlert();
                break;
            case "commonActivity":
                version = moduleVersion.getCommonActivity();
                break;
            case "homeTopBanner":
                version = moduleVersion.getHomeTopBanner();
                break;
            case "homeProduct":
                version = moduleVersion.getHomeProduct();
                break;
            case "homeHotProduct":
                version = moduleVersion.getHomeHotProduct();
                break;
            case "messageActivity":
                version = moduleVersion.getMessageActivity();
                break;
            case "serverItems":
                version = moduleVersion.getServerItems();
                break;
            case "agentServiceItem":
                version = moduleVersion.getAgentServiceItem();
                break;
            case "peopleExclusiveService":
                version = moduleVersion.getPeopleExclusiveService();
                break;
            case "healthTopBanner":
                version = moduleVersion.getHealthTopBanner();
                break;
            case "healthFourGrid":
                version = moduleVersion.getHealthFourGrid();
                break;
            case "healthBotmFiles":
                version = moduleVersion.getHealthBotmFiles();
                break;
            case "healthTestItems":
                version = moduleVersion.getHealthTestItems();
                break;
            case "healthScrollText":
                version = moduleVersion.getHealthScrollText();
                break;
            case "memberItems":
                version = moduleVersion.getMemberItems();
                break;
        }
        return version;
    }

    private void checkModuleUpdate() {
        // The value is null when the download or parse failed or the XML had no modulesVersion
        // element. Then nothing is published, no event is posted and the service stops itself.
        if (moduleVersion == null) {
            stopSelf();
            return;
        } else {
            ((MainApplication)getApplication()).setModuleVersion(moduleVersion);
            getModuleMap();
            refreshUpdateFlag();
        }
    }

    private void refreshUpdateFlag() {
        // Each check clears a flag only when the server version is non-null and differs from the
        // stored one. A module missing from the table compares against null and is cleared too.
        // Example: server homeProduct "5" with stored "4" sets flagHomeProduct to false, while
        // stored "5" or a null server value leaves it alone. Flags are only set to false here,
        // never back to true.
        if (moduleVersion.getWelcomeAdFiles() != null && !moduleVersion.getWelcomeAdFiles().equals(moduleMap.get("welcomeAdFiles"))) {
            ModuleOp.getIntance().flagWelcomeAd = false;
        }
        if (moduleVersion.getPopupScreenAd() != null && !moduleVersion.getPopupScreenAd().equals(moduleMap.get("popupScreenAd"))) {
            ModuleOp.getIntance().flagPopupScreenAd = false;
        }
        if (moduleVersion.getSalemanAlert() != null && !moduleVersion.getSalemanAlert().equals(moduleMap.get("salemanAlert"))) {
            ModuleOp.getIntance().flagSalemanAlert = false;
        }
        if (moduleVersion.getCommonActivity() != null && !moduleVersion.getCommonActivity().equals(moduleMap.get("commonActivity"))) {
            ModuleOp.getIntance().flagCommonActivity = false;
        }
        if (moduleVersion.getHomeTopBanner() != null && !moduleVersion.getHomeTopBanner().equals(moduleMap.get("homeTopBanner"))) {
            ModuleOp.getIntance().flagHomeTopBanner = false;
        }
        if (moduleVersion.getHomeProduct() != null && !moduleVersion.getHomeProduct().equals(moduleMap.get("homeProduct"))) {
            ModuleOp.getIntance().flagHomeProduct = false;
        }
        if (moduleVersion.getHomeHotProduct() != null && !moduleVersion.getHomeHotProduct().equals(moduleMap.get("homeHotProduct"))) {
            ModuleOp.getIntance().flagHomeHotProduct = false;
        }
        if (moduleVersion.getServerItems() != null && !moduleVersion.getServerItems().equals(moduleMap.get("serverItems"))) {
            ModuleOp.getIntance().flagServerItems = false;
        }
        if (moduleVersion.getAgentServiceItem() != null && !moduleVersion.getAgentServiceItem().equals(moduleMap.get("agentServiceItem"))) {
            // agentServiceItem drives flagHomeServer rather than a flag named after itself.
            ModuleOp.getIntance().flagHomeServer = false;
        }
        if (moduleVersion.getHealthTopBanner() != null && !moduleVersion.getHealthTopBanner().equals(moduleMap.get("healthTopBanner"))) {
            ModuleOp.getIntance().flagHealthTopBanner = false;
        }
        if (moduleVersion.getHealthFourGrid() != null && !moduleVersion.getHealthFourGrid().equals(moduleMap.get("healthFourGrid"))) {
            ModuleOp.getIntance().flaghealthFourGrid = false;
        }
        if (moduleVersion.getHealthBotmFiles() != null && !moduleVersion.getHealthBotmFiles().equals(moduleMap.get("healthBotmFiles"))) {
            ModuleOp.getIntance().flaghealthBotmFiles = false;
        }
        if (moduleVersion.getHealthTestItems() != null && !moduleVersion.getHealthTestItems().equals(moduleMap.get("healthTestItems"))) {
            ModuleOp.getIntance().flaghealthTestItems = false;
        }
        if (moduleVersion.getHealthScrollText() != null && !moduleVersion.getHealthScrollText().equals(moduleMap.get("healthScrollText"))) {
            ModuleOp.getIntance().flagHealthScrollText = false;
        }
        if (moduleVersion.getMemberItems() != null && !moduleVersion.getMemberItems().equals(moduleMap.get("memberItems"))) {
            ModuleOp.getIntance().flagMemberItems = false;
        }
        // The event is posted after every flag check, so listeners see the final flag values.
        EventsHandler.getIntance().eventHandler(new ModuleVersionUpdateFinishEvent());
        if (server != null) {
            server.stopSelf();// 此服务的进程完成工作后，停止服务。
        }
    }

    private void getModuleMap() {
        // Reads the table with the static instance as Context. A null result leaves moduleMap
        // unchanged, and when two rows share a name the later row's version wins.
        Vector<MainModule> modules = ModuleOp.getIntance().getMainModuleTable(server);
        if (modules != null) {
            for (int i = 0; i < modules.size(); i++) {
                MainModule mainModule = modules.get(i);
                moduleMap.put(mainModule.getMainModuleName(), mainModule.getVersion());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through
        // startService.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LorviRelLog.logError(" modules DynamicModulesUpdateServer ondestroy");
        super.onDestroy();
    }

    /**
     * 开启更新服务
     *
     * @param context
     */
    public static void startDynamicModulesUpdateServer(Context context) {
        // Each call reaches onStartCommand and starts a fresh download, even if the service is
        // already running.
        context.startService(new Intent(context, DynamicModulesUpdateServer.class));
    }

    /**
     * 关闭更新服务
     *
     * @param context
     */
    public static void stopDynamicModulesUpdateServer(Context context) {
        // The context argument is not used; the stop goes to the last instance created, if there
        // is one.
        if (server != null) {
            server.stopSelf();
        }
    }
}
