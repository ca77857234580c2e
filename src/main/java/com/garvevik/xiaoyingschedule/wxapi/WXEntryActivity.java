/*
 * Reuses Umeng's WXCallbackActivity unchanged under this package, adding no behaviour of its own.
 */
package com.garvevik.xiaoyingschedule.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
