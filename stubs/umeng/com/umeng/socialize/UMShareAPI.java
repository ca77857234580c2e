// Stand-in for the UMeng Share SDK (not served by any registry): minimal replacement written from the app's calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享与第三方登录入口。替身把各平台客户端都视为已安装。
 * 微信登录（getPlatformInfo）的结果取自 Java 系统属性：stub.wechat.openid、stub.wechat.unionid
 * （没有时同 openid）和 stub.wechat.name（昵称，默认“微信用户”）；没有设置 openid 时回调 onCancel，
 * 就像用户在微信里取消了授权。
 */
public class UMShareAPI {

    private static UMShareAPI sInstance = null;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) {
            ContextUtil.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    private UMShareAPI() {
    }

    /**
     * The real SDK checks whether the platform's client app is on the device, and this stub
     * answers true for every platform.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * 授权并取得用户资料，结果在主线程回调
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final String openid = System.getProperty("stub.wechat.openid");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                // Any platform other than WEIXIN ends here as cancelled, while the real SDK can
                // also log in through other platforms such as QQ.
                if (platform != SHARE_MEDIA.WEIXIN || TextUtils.isEmpty(openid)) {
                    listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                    return;
                }
                Map<String, String> data = new HashMap<String, String>();
                data.put("openid", openid);
                data.put("unionid", System.getProperty("stub.wechat.unionid", openid));
                data.put("screen_name", System.getProperty("stub.wechat.name", "微信用户"));
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }
}
