package com.garvevik.xiaoyingschedule;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 消息推送服务。It registers itself with ServiceManager and GlobeData.service while it runs, so
 * the network receiver starts it only once and logging out can stop it.
 */
public class SocketService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceManager.getInstance().addService(SocketService.class, this);
        GlobeData.service = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (GlobeData.service == this) {
            GlobeData.service = null;
        }
        if (ServiceManager.getInstance().getService(SocketService.class) == this) {
            ServiceManager.getInstance().stopService(SocketService.class);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
