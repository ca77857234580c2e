/*
 * Abstract IntentService that makes subclasses implement rescue(); its own onHandleIntent ignores
 * every intent.
 */
package com.garvevik.xiaoyingschedule.customclass;

import android.app.IntentService;
import android.content.Intent;

public abstract class RescuableIntentService extends IntentService {

    //  定义方法rescue.对异常进行补救处理
    public abstract void rescue();

    public RescuableIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

}
