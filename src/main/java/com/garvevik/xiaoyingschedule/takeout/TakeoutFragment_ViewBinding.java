/*
 * Binds the list fragment's views for ButterKnife. The constructor looks up the search bar, hint
 * text, refresh layout, empty image and swipe list view by id, and stores each as its typed field.
 * unbind nulls those same five fields and drops the target, so a second unbind throws instead of
 * clearing twice.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TakeoutFragment_ViewBinding implements Unbinder {
    private TakeoutFragment target;

    @UiThread
    public TakeoutFragment_ViewBinding(TakeoutFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if its id is missing or has the wrong view
        // type.
        target.search = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_ll, "field 'search'", LinearLayout.class);
        target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.custom_search_layout_tv, "field 'searchHintTv'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.takeout_custom_swipe, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.noContentImg = Utils.findRequiredViewAsType(source, R.id.takeout_custom_no_content_image, "field 'noContentImg'", ImageView.class);
        target.takeoutListView = Utils.findRequiredViewAsType(source, R.id.takeout_custom_listview, "field 'takeoutListView'", CustomSwipeMenuListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeoutFragment target = this.target;
        // Guards against calling unbind twice, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.searchHintTv = null;
        target.swipeRefreshLayout = null;
        target.noContentImg = null;
        target.takeoutListView = null;
    }
}
