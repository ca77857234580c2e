// Stand-in for the UMeng Share SDK (not served by any registry): minimal replacement written from the app's calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方授权（登录）结果回调。action 为 ACTION_AUTHORIZE 或 ACTION_GET_PROFILE。
 */
public interface UMAuthListener {

    int ACTION_AUTHORIZE = 0;
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    /** data 含 openid、unionid 和 screen_name（昵称） */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
