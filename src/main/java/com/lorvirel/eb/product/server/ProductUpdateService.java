/*
 * Runs a background product update for the app. On start it reads the version of every locally
 * stored product and posts that list to the server, along with the app name, version and platform.
 * It then waits on the shared EventsHandler for the server's reply. A non-empty reply list is
 * handed to a worker thread that deletes products, or downloads and unzips them, and that thread
 * reports back through a main-thread Handler. Each outcome the code handles ends in
 * setUpdateFinish, which flags completion in MainApplication and stops the service; onDestroy then
 * unregisters the listener.
 */
package com.lorvirel.eb.product.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.util.DownloadUtil;
import com.lorvirel.eb.common.util.ZipUtil;
import com.lorvirel.eb.product.entity.ProductUpdateInfo;
import com.lorvirel.eb.product.entity.ProductVersion;
import com.lorvirel.eb.product.event.LocalProductListCommitEvent;
import com.lorvirel.eb.product.event.ProductEvent;
import com.lorvirel.eb.product.file.ProductFileManager;
import com.lorvirel.eb.product.op.ProductHttpPostOp;
import com.lorvirel.eb.product.op.ProductOp;

import java.io.File;
import java.util.Vector;

/**
 * 后台更新产品服务
 * @ClassName: ProductUpdateService   
 */
@SuppressLint("HandlerLeak")
public class ProductUpdateService extends Service implements ActionEventListener{
	
	/**
	 * Created while the service object is constructed on the main thread, so it is bound to the
	 * main looper and messages sent from ProductUpdateThread run handleMessage there.
	 */
	private HandlerProductUpdate handler = new HandlerProductUpdate();
	/**
	 * Message codes the worker thread sends to handler; both lead to the same finish step.
	 */
	private static final int UPDATE_FAIL = -1;
	private static final int UPDATE_SUCCESS = 0;
	private ProductUpdateService server;
	private ProductOp productOp;
	private ProductHttpPostOp productHttpPostOp;
	private AppEnvironment appEnvironment;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// Setup happens here rather than in onCreate, so it repeats on every start request; the
    	// listener is registered before the request is posted so that its reply can reach
    	// actionPerformed.
    	server = this;
    	appEnvironment = ((MainApplication)getApplication()).getAppEnvironment();
    	productHttpPostOp = new ProductHttpPostOp(this);
    	productOp = new ProductOp(this);
        EventsHandler eventshandler = EventsHandler.getIntance();
        eventshandler.registerListener(this);
        Vector<ProductVersion> productList = productOp.getAllProductVersion(productOp.getAllProduct());
        productHttpPostOp.localProductListCommitReq(appEnvironment.app_name, appEnvironment.app_version, appEnvironment.platform, productList);
        // If the process is killed before stopSelf, the system restarts the service and redelivers
        // this intent, which runs the commit request again.
        return START_REDELIVER_INTENT;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Unregisters from the singleton bus so events arriving after the service stops no longer
        // reach it.
        eventshandler.removeListener(this);
    }
    
    /**
     * Moves the worker thread's result back to the main thread; success and failure both end the
     * update the same way, and unknown codes are ignored.
     */
    public class HandlerProductUpdate extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_FAIL:
                	setUpdateFinish();
                    break;
                case UPDATE_SUCCESS:
                	setUpdateFinish();
                    break;
                default:
                    break;
            }
        }
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Log.i("sino","ProductUpdateService e.getEventType()="+e.getEventType());
		// Event types other than these two are ignored, so the service keeps running until one of
		// them arrives.
		switch (e.getEventType()) {
		case ActionEvent.ERROR_EVENT: // request failed
			setUpdateFinish();
			break;
		case ProductEvent.CLIENT_EVENT_LOCAL_PRODUCT_LIST_COMMIT_FINISH: // local product list commit result
			LocalProductListCommitEvent event = (LocalProductListCommitEvent)e;
			Vector<ProductUpdateInfo> productUpdateInfoList = event.getProductUpdateInfoList();
			Log.i("sino","productUpdateInfoList.size()="+(productUpdateInfoList==null ? 0 : productUpdateInfoList.size()));
			// Only a non-empty update list starts the worker thread; a null or empty list means
			// there is nothing to apply, and the update ends at once.
			if(productUpdateInfoList!=null && productUpdateInfoList.size()>0){
				closeProductActivity();
				new ProductUpdateThread(productUpdateInfoList).start();
			}else{
				setUpdateFinish();
			}
			break;
		}
	}

	
	private void closeProductActivity(){
		
	}
	
	/**
	 * Called from the main thread, and from the worker thread when its list is null.
	 */
	private void setUpdateFinish(){
		MainApplication.productUpdateState = true;
		stopSelf();
        Log.i("sion","setUpdateFinish");
	}
	
	/**
	 * 启动服务
	 * @param context
	 */
    public static void startProductUpdateService(Context context){
        Intent intent = new Intent(context,ProductUpdateService.class);
        context.startService(intent);
    }
    
    /**
     * 停止服务
     * @param context
     */
    public static void stopProductUpdateService(Context context){
        Intent intent = new Intent(context,ProductUpdateService.class);
        context.stopService(intent);
    }
    
    
    /**
     * Applies the server's update list one item at a time, in list order, off the main thread,
     * because downloading and unzipping block.
     */
    class ProductUpdateThread extends Thread{
    	
    	private Vector<ProductUpdateInfo> productUpdateInfoList;
    	
    	public ProductUpdateThread(Vector<ProductUpdateInfo> productUpdateInfoList){
    		this.productUpdateInfoList = productUpdateInfoList;
    	}
    	
    	@Override
    	public void run() {
    		// Guard only; actionPerformed starts this thread with a non-empty list.
    		if(productUpdateInfoList==null){
    			setUpdateFinish();
    			return;
    		}
    		// Declared outside the loop so the catch block can remove the zip of the most recent
    		// download item, which may be only partly written.
    		String fileName = null;
    		try {
	    		for(int i=0;i<productUpdateInfoList.size();i++){
	    			ProductUpdateInfo productUpdateInfo = productUpdateInfoList.elementAt(i);
	    			Log.i("sino","productUpdateInfo.getStatus()="+productUpdateInfo.getStatus());
	    			
	    			switch(productUpdateInfo.getStatus()){
	    			// Status 1 deletes the local product without downloading anything.
	    			case 1:
	    				productOp.delProduct(productUpdateInfo.getProductCode());
	    				break;
	    			// Status 2 downloads the product zip into the products directory, unpacks it
	    			// into that same directory, then removes the archive; an older zip of the same
	    			// name is deleted first so the download starts from an empty file.
	    			case 2:
						fileName = ProductFileManager.getProductsDir()+"/"+productUpdateInfo.getProductCode()+".zip";
						File file = new File(fileName);
						if(file.exists()){
							file.delete();
						}
						long length = DownloadUtil.download(productUpdateInfo.getUrl(),file,false,null);
						// A length of zero or less skips unzipping, so this item changes no
						// product.
						if(length>0){
							ZipUtil.unZipFile(fileName, file.getParent());
							File file2 = new File(fileName);
							if(file2.exists()){
								file2.delete();
							}
						}
	    				break;
	    			// Status 3 works like status 2 but first deletes the existing product, and
	    			// only after a download of positive length, so a failed download leaves the
	    			// old product in place.
	    			case 3:
						fileName = ProductFileManager.getProductsDir()+"/"+productUpdateInfo.getProductCode()+".zip";
						file = new File(fileName);
						if(file.exists()){
							file.delete();
						}
						length = DownloadUtil.download(productUpdateInfo.getUrl(),file,false,null);
						if(length>0){
							productOp.delProduct(productUpdateInfo.getProductCode());
							Log.i("sion","fileName="+fileName+"file.getParent()="+file.getParent());
							ZipUtil.unZipFile(fileName, file.getParent());
							File file2 = new File(fileName);
							if(file2.exists()){
								file2.delete();
							}
						}
	    				break;
	    			}
	    		}
    		} catch (Exception e) {
				e.printStackTrace();
				if(fileName!=null){
					File file = new File(fileName);
					if(file.exists()){
						file.delete();
					}
				}
				handler.sendEmptyMessage(UPDATE_FAIL);
				return;
			}
    		// Reached when every item ran without an exception, including items whose download
    		// returned no data.
    		handler.sendEmptyMessage(UPDATE_SUCCESS);
    	}
    }
}
