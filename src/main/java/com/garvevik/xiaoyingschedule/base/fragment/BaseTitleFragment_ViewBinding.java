/*
 * Implements ButterKnife's Unbinder for BaseTitleFragment. It fills the fragment's seven bound
 * view fields from a source view by id and expected type, and sets them back to null on unbind.
 */
package com.garvevik.xiaoyingschedule.base.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class BaseTitleFragment_ViewBinding implements Unbinder {
    private BaseTitleFragment target;

    @UiThread
    public BaseTitleFragment_ViewBinding(BaseTitleFragment target, View source) {
        this.target = target;

        // These required lookups raise an exception at bind time when an id is missing or has
        // another view type, instead of leaving a field null.
        target.mMenuRl = Utils.findRequiredViewAsType(source, R.id.fragment_base_menu_rl, "field 'mMenuRl'", RelativeLayout.class);
        target.mBackRl = Utils.findRequiredViewAsType(source, R.id.fragment_base_back_rl, "field 'mBackRl'", RelativeLayout.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.fragment_base_back_btn, "field 'mBackBtn'", TextView.class);
        target.mMenuBtn = Utils.findRequiredViewAsType(source, R.id.fragment_base_menu_btn, "field 'mMenuBtn'", TextView.class);
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.fragment_base_middle_title, "field 'mTitleTxt'", TextView.class);
        target.mTitleBottomLine = Utils.findRequiredViewAsType(source, R.id.fragment_base_middle_title_bottom_line, "field 'mTitleBottomLine'", FrameLayout.class);
        target.mTotalRl = Utils.findRequiredViewAsType(source, R.id.fragment_base_title_content, "field 'mTotalRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes a second unbind throw IllegalStateException;
        // BaseNewFragment calls unbind once, from onDestroy.
        BaseTitleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment's view fields are null, so a title setter called later would
        // throw NullPointerException.
        target.mMenuRl = null;
        target.mBackRl = null;
        target.mBackBtn = null;
        target.mMenuBtn = null;
        target.mTitleTxt = null;
        target.mTitleBottomLine = null;
        target.mTotalRl = null;
    }
}
