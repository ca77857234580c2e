/*
 * Application class that sets up messaging at process start. It initializes the RongIM client,
 * registers each custom message content class, and adds a template for every class except the
 * event one. It then installs a connection status listener. The RENMELIO SDK and Bugly crash
 * reporting are started only when the current process is the main application process.
 */
package com.garvevik.xiaoyingschedule.base;

import android.support.multidex.MultiDexApplication;

import com.garvevik.xiaoyingschedule.RongListenerManage;
import com.garvevik.xiaoyingschedule.rongmsg.AnnouncementContent;
import com.garvevik.xiaoyingschedule.rongmsg.AnnouncementMessageProvider;
import com.garvevik.xiaoyingschedule.rongmsg.ApplyContent;
import com.garvevik.xiaoyingschedule.rongmsg.ApplyMessageProvider;
import com.garvevik.xiaoyingschedule.rongmsg.EventGTDSysMsgContent;
import com.garvevik.xiaoyingschedule.rongmsg.NewColleagueContent;
import com.garvevik.xiaoyingschedule.rongmsg.NewColleagueMessageProvider;
import com.garvevik.xiaoyingschedule.rongmsg.RemindContent;
import com.garvevik.xiaoyingschedule.rongmsg.RemindMessageProvider;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;

import renmelio.sdk.RENMELIO;

public class RongInit extends MultiDexApplication {
    @Override
    public void onCreate() {
        // The superclass call must run first so MultiDexApplication can prepare multidex before
        // other classes are used.
        super.onCreate();
        RongIM.init(this,"YOUR_RONG_APP_KEY");
        RongIM.registerMessageType(AnnouncementContent.class);
        RongIM.registerMessageTemplate(new AnnouncementMessageProvider());
        RongIM.registerMessageType(NewColleagueContent.class);
        RongIM.registerMessageTemplate(new NewColleagueMessageProvider());
        // This content type is registered without a message template.
        RongIM.registerMessageType(EventGTDSysMsgContent.class);
        RongIM.registerMessageType(RemindContent.class);
        RongIM.registerMessageTemplate(new RemindMessageProvider());
        RongIM.registerMessageType(ApplyContent.class);
        RongIM.registerMessageTemplate(new ApplyMessageProvider());
        RongListenerManage.ConnectionStatusListener();
        // The main process carries the package name, so any other process of the app skips these
        // two initializations.
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RENMELIO.getInstance().init(getApplicationContext(), "YOUR_RENMELIO_APP_KEY");
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        }
    }
}
