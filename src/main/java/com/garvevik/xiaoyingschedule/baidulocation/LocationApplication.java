/*
 * Application class that sets up app-wide services when the process starts: the LitePal database,
 * multidex, a shared LocationService and Vibrator held in public fields, the Baidu map SDK and
 * Umeng sharing. It also keeps a static reference to itself, so code that has no Context can get
 * one from getContext().
 */
package com.garvevik.xiaoyingschedule.baidulocation;

import android.content.Context;
import android.os.Vibrator;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.garvevik.xiaoyingschedule.base.RongInit;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import org.litepal.LitePal;

public class LocationApplication extends RongInit {
    public LocationService locationService;
    public Vibrator mVibrator;
    private static Context sApplicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        //多dex打包注册
        MultiDex.install(this);
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
        System.out.println("LocationApplication");
        sApplicationContext = this;
        UMShareAPI.get(this);
        Config.isUmengSina = true;
        Config.DEBUG = true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so multidex is installed before any class from a
        // secondary dex is loaded.
        MultiDex.install(this);
    }

    {
        // This instance initializer runs while the application object is being constructed, ahead
        // of attachBaseContext and onCreate, so the share platforms are configured before
        // UMShareAPI.get is called.
        LogUtils.v("application", "分享配置");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪三个参数依次为：微博的 App Key、应用的secret、应用回调地址
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
    }

    /**
     * 获取ApplicationContext
     * @return Context
     */
    public static Context getContext() {
        // Returns null until onCreate has run.
        return sApplicationContext;
    }
}
