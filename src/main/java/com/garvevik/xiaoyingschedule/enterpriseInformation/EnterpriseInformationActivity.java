/*
 * Hosts the enterprise information flow in a single fragment container under a custom top bar. On
 * first creation it adds the information fragment as a back-stack entry named
 * EntrepreneurInformationFragment. The search and verify fragments opened later return to that
 * entry when back is pressed, while back on the information fragment itself closes the activity.
 * The public bar views are looked up here for the fragments to reconfigure.
 */
package com.garvevik.xiaoyingschedule.enterpriseInformation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CustomHandlerForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class EnterpriseInformationActivity extends BasicOldActivity {
    public TextView titleOnBar;
    public ImageView imageViewOnBar;
    public TextView rightTopTextOnBar;
    public ImageView rightTopImageOnBar;
    public TextView leftTopExitTextOnBar;
    public FrameLayout topBar;
    FragmentManager Fm;
    Fragment fgRoot;
    FragmentTransaction Ft;
    FragmentTransaction Ft0;
    public AtomicReference<Handler> hintHandler;
    public WeakReference<BasicActivity> actWeakReference;
    public final int CORPORATION = 3216;
    public final int SUBSIDIARY = 6751;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager here and removed again in onDestroy, so the two calls stay
        // paired over the activity's life.
        AppManager.getInstance().addActivity(this);
        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        rightTopTextOnBar = (TextView) topBar.findViewById(R.id.right_top_text_on_bar);
        rightTopImageOnBar = (ImageView) topBar.findViewById(R.id.right_top_image_on_bar);
        leftTopExitTextOnBar = (TextView) topBar.findViewById(R.id.left_top_exit_text_on_bar);
        Fm = getSupportFragmentManager();
        // Only on a fresh start: after recreation the fragment manager restores the fragment and
        // its back stack itself, and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            Ft = Fm.beginTransaction();
            Ft.addToBackStack("EntrepreneurInformationFragment");
            Ft.add(R.id.main_activity_container, new EnterpriseInformationFragment(), "EntrepreneurInformationFragment").commit();

        }
        actWeakReference = new WeakReference<>(this);
        // The hint handler receives this activity at construction; other code reaches it through
        // the AtomicReference.
        hintHandler = new AtomicReference<Handler>(new CustomHandlerForTeam3.HintThreadHandlerLocal(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is decided by whatever fragment now fills the container. The information fragment's
        // own add is on the back stack, so the default behaviour would pop it and leave an empty
        // container; finish() closes the screen instead. From search or verify, popping to the
        // named entry with flag 0 keeps that entry, so the information fragment shows again in one
        // step even when several transactions lie above it.
        fgRoot = Fm.findFragmentById(R.id.main_activity_container);
        if (fgRoot instanceof EnterpriseInformationFragment) {
            finish();
        } else if (fgRoot instanceof EnterpriseInformationAddSubsidiarySearchFragment) {
            Fm.popBackStackImmediate("EntrepreneurInformationFragment", 0);

        } else if (fgRoot instanceof EnterpriseInformationAddSubsidiaryVerifyFragment) {
            Fm.popBackStackImmediate("EntrepreneurInformationFragment", 0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public float getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }
}
