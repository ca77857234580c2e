/*
 * Shows a single ShowPictureFragment inside main_activity_container.
 */
package com.garvevik.xiaoyingschedule.customclass;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;

public class ShowPictureActivity extends BasicOldActivity {
    FragmentManager Fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_show_picture);
        Fm=getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start to avoid a second copy.
        if (savedInstanceState == null){
            Fm.beginTransaction().add(R.id.main_activity_container,new ShowPictureFragment(),"ShowPictureFragment").commit();
        }

    }


}
