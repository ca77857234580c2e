/*
 * Binds the four views of MyTakeoutFragment's layout to its annotated fields and releases them.
 * The constructor looks up each id in the root view, casts the view to the field's type and throws
 * if any view is missing. unbind nulls those fields and the stored fragment reference, and it
 * throws IllegalStateException if called again.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTakeoutFragment_ViewBinding implements Unbinder {
  private MyTakeoutFragment target;

  @UiThread
  public MyTakeoutFragment_ViewBinding(MyTakeoutFragment target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, so these ids must be a SmartRefreshLayout and a
    // CustomSwipeMenuListView in the layout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_takeout_custom_swipe, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.myTakeoutListView = Utils.findRequiredViewAsType(source, R.id.my_takeout_listview, "field 'myTakeoutListView'", CustomSwipeMenuListView.class);
    target.noContentImg = Utils.findRequiredViewAsType(source, R.id.my_takeout_custom_no_content_image, "field 'noContentImg'", ImageView.class);
    target.addTakeoutTv = Utils.findRequiredViewAsType(source, R.id.tv_add_takeout, "field 'addTakeoutTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTakeoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.myTakeoutListView = null;
    target.noContentImg = null;
    target.addTakeoutTv = null;
  }
}
