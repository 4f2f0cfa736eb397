/*
 * Keeps one app-wide binding to PlaybackService and hands out the bound service object.
 * startPlayerService switches to the application context, drops any earlier connection and binds
 * again. The service reference arrives later through onServiceConnected, so getPlaybackService
 * returns null until the bind completes and again after a disconnect. unBindService relies on the
 * context stored by startPlayerService and only acts while a connection is held.
 */
package com.lorvirel.app.common.mp3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lorvirel.app.common.mp3.musicplayer.PlaybackService;
import com.lorvirel.app.common.utils.LorviRelLog;

//控制歌曲播放服务的工具类
public class PlayerServiceUtil {
    /**
     * Created by getInstance on first use and kept for the life of the process.
     */
    private static PlayerServiceUtil instance;
    private Context context;
    private PlaybackService mPlaybackService;
    private ServiceConnection mConnection;

    /**
     * The null check is repeated inside the class lock so that two threads racing on the first
     * call do not each construct an instance.
     */
    public static PlayerServiceUtil getInstance() {
        if (instance == null) {
            synchronized (PlayerServiceUtil.class) {
                if (instance == null) {
                    instance = new PlayerServiceUtil();
                }
            }
        }
        return instance;
    }

    public void startPlayerService(Context context) {
        Log.d("startPlayerService", "开启服务成功ss");
        // The application context outlives the calling screen, so the binding is not tied to it;
        // unBindService later uses this same context.
        this.context = context.getApplicationContext();
        // Drops the earlier binding before mConnection is replaced, whether or not a service had
        // already connected.
        if (mConnection != null) {
            this.context.unbindService(mConnection);
            mPlaybackService = null;
        }
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to PlaybackService.LocalBinder, so it must come from
                // PlaybackService running in this process.
                mPlaybackService = ((PlaybackService.LocalBinder) service).getService();
                Log.e("startPlayerService", "开启服务成功");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mPlaybackService = null;
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not already running.
        context.getApplicationContext().bindService(new Intent(context, PlaybackService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public PlaybackService getPlaybackService() {
        LorviRelLog.e("startPlayerService", "获取服务对象" + mPlaybackService);
        return mPlaybackService;
    }

    public ServiceConnection getServiceConnection() {
        return mConnection;
    }

    public void unBindService() {
        if (mConnection != null) {
            // Clearing mConnection makes a second call do nothing.
            context.unbindService(mConnection);
            mConnection = null;
        }
    }

}
