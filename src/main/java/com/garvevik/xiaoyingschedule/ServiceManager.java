/*
 * Keeps a process-wide registry that maps a class key to a running Service instance, behind a
 * lazily created singleton. Services are stored with addService and looked up with getService.
 * stopService removes the entry, calls rescue() if the service is a RescuableIntentService, and
 * then calls stopSelf.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Service;

import com.garvevik.xiaoyingschedule.customclass.RescuableIntentService;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务管理器
 */

public class ServiceManager {

    /**
     * The map is static and is created on the first addService. Before that, getService returns
     * null and stopService does nothing. Putting a second service under the same key replaces the
     * first.
     */
    private static ConcurrentHashMap<Class<?>,Service> services;

    private ServiceManager() {
    }

    /**
     * 获取方法级单例对象
     *
     * @return ServiceManager
     */
    public static final ServiceManager getInstance() {
        // SingletonHolder is initialised on the first call here, so the instance is created
        // lazily, and JVM class initialisation makes it exactly one.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 缓存起来新的Service
     */
    public void addService(Class<?> c,Service service) {
        if (services == null) {
            services = new ConcurrentHashMap<>();
        }
        services.put(c,service);
    }

    /**
     * 提供的Service
     *
     * @return Service
     */
    public Service getService(Class<?> c) {
        return services == null ? null : services.get(c);
    }

    /**
     * 删除指定的Service并stopService
     *
     * @param c
     */
    public void stopService(Class<?> c) {
        Service service = services == null ? null : services.get(c);
        if (service != null) {
            // The entry is removed before stopping, so getService no longer returns a service that
            // is shutting down.
            services.remove(c);
            if (service instanceof RescuableIntentService){
                ((RescuableIntentService) service).rescue();
            }
            service.stopSelf();
        }
    }

    /**
     * 单例持有者，用于获取内部类的单例对象
     */
    private static class SingletonHolder {
        /**
         * 方法级单例对象，初始化唯一
         */
        private static final ServiceManager INSTANCE = new ServiceManager();
    }
}
