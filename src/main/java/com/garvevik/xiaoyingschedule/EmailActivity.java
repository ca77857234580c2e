/*
 * Hosts EmailFragment inside the activity_announcement layout and exposes the top-bar views as
 * public fields so the fragment can configure them on resume. The activity registers itself with
 * AppManager when created and has AppManager finish and remove it when destroyed.
 */
package com.garvevik.xiaoyingschedule;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class EmailActivity extends BasicOldActivity {
    public FrameLayout topBar;
    public TextView titleOnBar;
    public ImageView imageViewOnBar;
    public TextView rightTopTextOnBar;
    public WeakReference<BasicOldActivity> emailWeakReference;
    public AtomicReference<Handler> emailHandler;

    FragmentManager Fm;
    Fragment fgRoot;
    FragmentTransaction Ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将当前Activity压入栈
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_announcement);
        // The bar's children are looked up inside topBar, so their ids must exist within the
        // actionBar_main view.
        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        rightTopTextOnBar = (TextView) topBar.findViewById(R.id.right_top_text_on_bar);
        Fm = getSupportFragmentManager();
        // On recreation the FragmentManager restores the earlier fragment by itself, so adding
        // only on a fresh start keeps a single EmailFragment under the "EmailFragment" tag in the
        // container.
        if (savedInstanceState == null) {
            Fm.beginTransaction().add(R.id.main_activity_container, new EmailFragment(), "EmailFragment").commit();
        }
        emailWeakReference = new WeakReference<BasicOldActivity>(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 结束Activity&从栈中移除该Activity
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
