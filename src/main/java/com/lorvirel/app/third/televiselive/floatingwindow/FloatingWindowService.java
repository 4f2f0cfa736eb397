/*
 * A bound service that builds a FloatingWindowBinder around itself in onCreate and returns that
 * same binder from onBind to every client. The static helpers bind with BIND_AUTO_CREATE and
 * unbind through the caller's Context, so binding alone is enough to start the service.
 */
package com.lorvirel.app.third.televiselive.floatingwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class FloatingWindowService extends Service {

    private FloatingWindowBinder floatingWindowBinder;

    public static void bindService(Context context, ServiceConnection serviceConnection) {
        Intent intent = new Intent();
        intent.setClass(context, FloatingWindowService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, so onCreate has run before
        // onBind hands out the binder.
        context.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public static void unbindService(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return floatingWindowBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One binder is built per service instance and reused for every bind.
        floatingWindowBinder = new FloatingWindowBinder(this);
    }


}
