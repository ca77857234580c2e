/*
 * Binds a WorkFragment's list, top bar layout, name text, add image and pull-to-refresh layout
 * from an inflated root view, and clears those references again on unbind. The constructor fills
 * the fields once, and unbind may run only once per instance because it nulls the stored target,
 * so a second call throws.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkFragment_ViewBinding implements Unbinder {
    private WorkFragment target;

    @UiThread
    public WorkFragment_ViewBinding(WorkFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all five views; the quoted text only names the field in that error message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.new_work_list_view, "field 'mListView'", ListView.class);
        target.workTopRl = Utils.findRequiredViewAsType(source, R.id.new_work_top_add_rl, "field 'workTopRl'", RelativeLayout.class);
        target.workTopNameTxt = Utils.findRequiredViewAsType(source, R.id.new_work_top_user_name_txt, "field 'workTopNameTxt'", TextView.class);
        target.workTopImage = Utils.findRequiredViewAsType(source, R.id.new_work_top_add_image, "field 'workTopImage'", ImageView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.new_work_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkFragment target = this.target;
        // The nulled target doubles as the already-unbound marker, so a repeated unbind fails fast
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the fragment outlive its view hierarchy without
        // keeping it in memory.
        target.mListView = null;
        target.workTopRl = null;
        target.workTopNameTxt = null;
        target.workTopImage = null;
        target.smartRefreshLayout = null;
    }
}
