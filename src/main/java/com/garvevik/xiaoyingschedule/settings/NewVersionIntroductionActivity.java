/*
 * Shows a screen of five images introducing the new version, with a visible back button and
 * swipe-back enabled.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;

public class NewVersionIntroductionActivity extends BaseNewActivity {
    @BindView(R.id.new_version_1)
    ImageView newVersionImg1;
    @BindView(R.id.new_version_2)
    ImageView newVersionImg2;
    @BindView(R.id.new_version_3)
    ImageView newVersionImg3;
    @BindView(R.id.new_version_4)
    ImageView newVersionImg4;
    @BindView(R.id.new_version_5)
    ImageView newVersionImg5;

    /**
     * Sets up the inherited title bar, hiding the menu and showing the back and status-bar areas.
     * It then fills each ImageView with a bitmap from BitmapUtil.readBitmap rather than assigning
     * the drawable directly; views and drawables pair by number.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("新版本介绍");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        newVersionImg1.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.new_version_1));
        newVersionImg2.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.new_version_2));
        newVersionImg3.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.new_version_3));
        newVersionImg4.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.new_version_4));
        newVersionImg5.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.new_version_5));
    }

    /**
     * The returned layout must contain the five new_version ids that the binding class requires.
     */
    @Override
    protected int addContentView() {
        return R.layout.activity_new_version_introduction;
    }
}
