package com.garvevik.xiaoyingschedule.customclass;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One background thread shared by the screens (documents, company information, profile): tasks
 * run one after another in the order they were given. A task that fails is logged together with
 * the screen that last asked for the executor, and the thread goes on with the next task.
 */
public class ObservableThreadPoolExecutor extends ThreadPoolExecutor {

    private static final String TAG = "ObservableThreadPool";
    private static ObservableThreadPoolExecutor instance;

    private WeakReference<Activity> ownerReference;

    private ObservableThreadPoolExecutor() {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static synchronized ObservableThreadPoolExecutor getInstance(Activity activity) {
        if (instance == null || instance.isShutdown()) {
            instance = new ObservableThreadPoolExecutor();
        }
        instance.ownerReference = new WeakReference<>(activity);
        return instance;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (t != null) {
            Activity owner = ownerReference == null ? null : ownerReference.get();
            Log.e(TAG, "后台任务失败" + (owner == null ? "" : "（" + owner.getClass().getSimpleName() + "）"), t);
        }
    }
}
