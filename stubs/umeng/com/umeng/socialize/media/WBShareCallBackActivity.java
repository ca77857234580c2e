// Stand-in for the UMeng Share SDK (not served by any registry): minimal replacement written from the app's calls.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * 新浪微博分享回到应用时的页面。替身没有微博客户端，也就没有要处理的回传，页面直接关闭。
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
